/*
 * Holds one post record for the discovery and boost feeds: author member id, title, text, media
 * links, and a location given as province, city and county codes plus a free-text area and
 * coordinates. It also holds the pinning window and the visibility and deletion flags. It is a
 * plain Serializable bean with a getter and setter per field and no logic, so every rule about
 * these values lives in the code that fills or reads it.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

/**
 * 发现/助力 基础数据实体
 */
public class MomentEntity implements Serializable {

    /**
     * Each field has only an accessor pair. Numbers default to 0 and strings to null until set, so
     * unset text fields must be null-checked before use.
     */
    private int AdvertisementId;
    private String Area;
    private String AudioUrl; //音频
    private int CategoryId;
    private int City;
    private String Content;
    private int County;
    /**
     * CreationDate, TopStarDate and TopEndDate are long values, and no unit or time zone is fixed
     * here. TopStarDate keeps its spelling in its getter and setter names.
     */
    private long CreationDate;
    /**
     * Id is a long while MemberId, CategoryId and AdvertisementId are ints, so an Id copied into
     * an int variable would be narrowed.
     */
    private long Id;
    /**
     * Images is a single String rather than a list, so any split into several image links happens
     * outside this class.
     */
    private String Images;
    /**
     * IsAnonymous, IsDelete and IsTop are stored as int rather than boolean, so callers compare
     * them against numbers. The class itself gives no meaning to any value.
     */
    private int IsAnonymous;
    private int IsDelete;
    private int IsTop;
    /**
     * Latitude and Longitude are doubles that default to 0.0, which is also a valid coordinate. An
     * unset position therefore cannot be told apart from one at 0,0 by value alone.
     */
    private double Latitude;
    private String LinkUrl;
    private double Longitude;
    private int MemberId;
    private double PromotionDistance;
    private int Province;
    private int Statue;
    private String Title;
    private long TopEndDate;
    private long TopStarDate;
    private String VideoUrl;
    private int ViewPower;

    public int getAdvertisementId() {
        return AdvertisementId;
    }

    public String getArea() {
        return Area;
    }

    public String getAudioUrl() {
        return AudioUrl;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public int getCity() {
        return City;
    }

    public String getContent() {
        return Content;
    }

    public int getCounty() {
        return County;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public long getId() {
        return Id;
    }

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

    public int getMemberId() {
        return MemberId;
    }

    public double getPromotionDistance() {
        return PromotionDistance;
    }

    public int getProvince() {
        return Province;
    }

    public int getStatue() {
        return Statue;
    }

    public String getTitle() {
        return Title;
    }

    public long getTopEndDate() {
        return TopEndDate;
    }

    public long getTopStarDate() {
        return TopStarDate;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public int getViewPower() {
        return ViewPower;
    }

    public void setAdvertisementId(int advertisementId) {
        AdvertisementId = advertisementId;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setAudioUrl(String audioUrl) {
        AudioUrl = audioUrl;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public void setCity(int city) {
        City = city;
    }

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

    public void setMemberId(int memberId) {
        MemberId = memberId;
    }

    public void setPromotionDistance(double promotionDistance) {
        PromotionDistance = promotionDistance;
    }

    public void setProvince(int province) {
        Province = province;
    }

    public void setStatue(int statue) {
        Statue = statue;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTopEndDate(long topEndDate) {
        TopEndDate = topEndDate;
    }

    public void setTopStarDate(long topStarDate) {
        TopStarDate = topStarDate;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public void setViewPower(int viewPower) {
        ViewPower = viewPower;
    }
}
