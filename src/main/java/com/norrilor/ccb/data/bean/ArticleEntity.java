/*
 * Holds one article record as a serializable bean of plain fields, each with a getter and setter.
 * The fields cover the author and category ids, text and media links, the pin period, visibility,
 * publish state, location and a promotion radius. Flags and states are stored as int codes, with
 * their values listed in the field comments. getContent is the only getter with logic: it removes
 * script and style blocks when read and writes the result back into the field. ArticleListEntity
 * wraps one of these and reads its Images and CreationDate for display.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

/**
 * 文章信息
 */
public class ArticleEntity implements Serializable{
    /**
     * 文章Id
     */
    private long Id;
    /**
     * 会员Id
     */
    private long MemberId;
    /**
     * 分类
     */
    private int CategoryId;
    /**
     * 标题
     */
    private String Title;
    /**
     * 作者
     */
    private String Author;
    /**
     * 创建
     */
    private long CreationDate;
    /**
     * 图片
     */
    private String Images;
    /**
     * 内容
     */
    private String Content;
    /**
     * 是否匿名发布
     * 1:是，0:不是
     */
    private int IsAnonymous;
    /**
     * 转发新浪微博
     */
    private String Sina;
    /**
     * 音频地址
     */
    private String AudioUrl;
    /**
     * 视频地址
     */
    private String VideoUrl;
    /**
     * 外链接地址
     */
    private String LinkUrl;
    /**
     * 置顶开始时间
     */
    private int TopStarDate;
    /**
     * 置顶结束时间
     */
    private int TopEndDate;
    /**
     * 阅读权限
     * 0:公开，1:私密，2:指定成员
     */
    private int ViewPower;
    /**
     * 排除提醒成员Id
     */
    private String Message;
    /**
     * 是否删除
     */
    private int IsDelete;
    /**
     * 是否置顶
     */
    private int IsTop;
    /**
     * 状态
     * 0:创建中，1:创建完
     */
    private int Statue;
    /**
     * 发布状态
     * 0:草稿箱，1:已发布，2:已删除
     */
    private int ReleaseStatue;
    /**
     * 广告Id
     */
    private long AdvertisementId;

    /**
     * 省份
     */
    private int Province;

    /**
     * 城市
     */
    private int City;

    /**
     * 地区
     */
    private int County;

    private String Area;
    /**
     * 经度
     */
    private double Longitude;
    /**
     * 纬度
     */
    private double Latitude;
    /**
     * 距离[单位米]
     */
    private int PromotionDistance;

    public long getAdvertisementId() {
        return AdvertisementId;
    }

    public String getArea() {
        return Area;
    }

    public String getAudioUrl() {
        return AudioUrl;
    }

    public String getAuthor() {
        return Author;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public int getCity() {
        return City;
    }

    /**
     * Strips matching blocks each time it is read and stores the stripped text back into Content,
     * so the raw text given to setContent is gone after the first read; a null Content is returned
     * as null.
     */
    public String getContent() {
        if(Content != null){
            // The pattern matches an opening script or style tag, then a run of characters with no
            // '<', then a closing script or style tag with at most one whitespace character before
            // '>'. For example "a<script>x()</script>b" becomes "ab". A block whose body contains
            // a '<' is not matched and stays in the text, and the opening and closing tag names
            // need not be the same.
            Content = Content.replaceAll("<(script|style)[^<]+</(script|style)[\\s]?>","");
        }
        return Content;
    }

    public int getCounty() {
        return County;
    }

    /**
     * ArticleListEntity.getSendDate passes this to FormatUtils.getTimeAgo to build the relative
     * send time.
     */
    public long getCreationDate() {
        return CreationDate;
    }

    public long getId() {
        return Id;
    }

    /**
     * One string of image paths separated by '|'; ArticleListEntity.getImgArr splits it, and null
     * or empty means no images.
     */
    public String getImages() {
        return Images;
    }

    public int getIsAnonymous() {
        return IsAnonymous;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public int getIsTop() {
        return IsTop;
    }

    public double getLatitude() {
        return Latitude;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public double getLongitude() {
        return Longitude;
    }

    public long getMemberId() {
        return MemberId;
    }

    public String getMessage() {
        return Message;
    }

    public int getPromotionDistance() {
        return PromotionDistance;
    }

    public int getProvince() {
        return Province;
    }

    /**
     * ReleaseStatue value 2 and IsDelete both express a deleted state, but they are separate
     * fields and nothing here keeps them in step.
     */
    public int getReleaseStatue() {
        return ReleaseStatue;
    }

    public String getSina() {
        return Sina;
    }

    public int getStatue() {
        return Statue;
    }

    public String getTitle() {
        return Title;
    }

    public int getTopEndDate() {
        return TopEndDate;
    }

    public int getTopStarDate() {
        return TopStarDate;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public int getViewPower() {
        return ViewPower;
    }

    public void setAdvertisementId(long advertisementId) {
        AdvertisementId = advertisementId;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setAudioUrl(String audioUrl) {
        AudioUrl = audioUrl;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public void setCity(int city) {
        City = city;
    }

    /**
     * Stores the text exactly as given; script and style stripping happens only in getContent.
     */
    public void setContent(String content) {
        Content = content;
    }

    public void setCounty(int county) {
        County = county;
    }

    public void setCreationDate(long creationDate) {
        CreationDate = creationDate;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setImages(String images) {
        Images = images;
    }

    public void setIsAnonymous(int isAnonymous) {
        IsAnonymous = isAnonymous;
    }

    public void setIsDelete(int isDelete) {
        IsDelete = isDelete;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setMemberId(long memberId) {
        MemberId = memberId;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setPromotionDistance(int promotionDistance) {
        PromotionDistance = promotionDistance;
    }

    public void setProvince(int province) {
        Province = province;
    }

    public void setReleaseStatue(int releaseStatue) {
        ReleaseStatue = releaseStatue;
    }

    public void setSina(String sina) {
        Sina = sina;
    }

    public void setStatue(int statue) {
        Statue = statue;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTopEndDate(int topEndDate) {
        TopEndDate = topEndDate;
    }

    public void setTopStarDate(int topStarDate) {
        TopStarDate = topStarDate;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public void setViewPower(int viewPower) {
        ViewPower = viewPower;
    }
}
