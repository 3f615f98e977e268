/*
 * Adapts one goods-detail banner page to BannerVideoBean. The setters fill imgUrl and videoUrl,
 * and the interface getters return them unchanged, so videoUrl stays null on an image-only page
 * unless it is set.
 */
package com.norrilor.ccb.data.bean;

/**
 * 商品详情轮播的一页：图片，或带封面图的视频
 */
public class GoodsDetailBannerBean implements BannerVideoBean {
    private String imgUrl;
    private String videoUrl;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String getBannerImgUrl() {
        return imgUrl;
    }

    @Override
    public String getBannerVideoUrl() {
        return videoUrl;
    }
}
