/*
 * Lets any item supply a cover image URL and a video URL for a banner.
 */
package com.norrilor.ccb.data.bean;

public interface BannerVideoBean {

    /**
     * 视频封面
     */
    String getBannerImgUrl();

    /**
     * 视频地址
     */
    String getBannerVideoUrl();

}
