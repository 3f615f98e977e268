/*
 * Serializable holder for content shared in a chat. Every field is a free string with a getter and
 * setter and no checks, so any of them may be null.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

/**
 * 聊天中分享的内容：from 来源栏目（ColumnTypeEnum 的名称），linkUrl 打开的详情链接
 */
public class CcbShareEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
     * removing a field stops older serialized copies from being read.
     */
    private String from;
    private String title;
    private String content;
    private String imgUrl;
    private String icon;
    private String linkUrl;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
