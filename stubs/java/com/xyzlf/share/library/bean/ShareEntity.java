// Stand-in for the share library's ShareEntity (com.xyzlf.share.library.bean).
package com.xyzlf.share.library.bean;

import java.io.Serializable;

/** What is shared: a title, a text, the link and its picture, where it comes from and an icon. */
public class ShareEntity implements Serializable {

    private final String title;
    private final String content;
    private final String url;
    private final String imgUrl;
    private final String from;
    private String icon;

    public ShareEntity(String title, String content, String url, String imgUrl) {
        this(title, content, url, imgUrl, null);
    }

    public ShareEntity(String title, String content, String url, String imgUrl, String from) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
        this.from = from;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Only the title has a getter here; the library's entity also exposes the other fields.
     */
    public String getTitle() {
        return title;
    }
}
