// Stand-in for NetEase IM UIKit's PhotoInfo: one picked image (file path, media id, chosen flag).
package com.netease.nim.uikit.common.media.picker.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private int imageId;
    private String absolutePath;
    private boolean choose;

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
