/*
 * Holds one advertisement record as plain mutable fields, each with a getter and a setter, and
 * exposes its image and video addresses through the BannerVideoBean interface so code that shows
 * banners can read them without depending on the rest of the record. No method checks or converts
 * anything: setters store the value as given and getters return it unchanged, so nulls, negatives
 * and empty strings all pass through. Because the class is Serializable and no field is transient,
 * every field is part of the serialized form.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

/**
 * 广告
 */
@SuppressWarnings("unused")
public class AdEntity implements BannerVideoBean, Serializable {
    private int AdCategoryId;// 广告分类Id

    private int AdvLevel;// 广告级别

    private String Area;

    /**
     * Kept independent of UsedShowNum: this class never compares the two, so nothing here stops
     * the used count from passing the bought count.
     */
    private int BuyShowNum;// 购买的显示次数

    private int City;// 城市

    private String Content;// 广告内容

    private int County;// 县、市Id

    /**
     * A long whose unit and epoch this class does not fix; it reads 0 until set, as does PayTime.
     */
    private long CreationDate;// 创建时间

    /**
     * A long, while MemberId and TargetId are ints, so only this id can hold values past the int
     * range.
     */
    private long Id;// Id

    private String ImgUrl;// 图片Url

    /**
     * Latitude and Longitude default to 0.0 when never set, which this class cannot tell apart
     * from a real coordinate of 0.
     */
    private double Latitude;// 纬度

    private double Longitude;// 经度

    private int MemberId;// 发布者Id

    private String Message;// 信息

    private int PayStatue;// 支付状态

    private long PayTime;// 支付时间

    private int Province;// 省

    private int ShowDistance;// 查看距离

    private int Sort;// 排序

    private int Statue;// 状态

    /**
     * TargetId, TargetTitle and TargetType are set separately, and nothing here checks that they
     * describe the same target.
     */
    private int TargetId;// 点击具体目标的Id

    private String TargetTitle;// 点击的具体目标标题

    private int TargetType;// 点击的具体目标类型

    private String Title;// 标题

    private String Url;

    private int UsedShowNum;// 已经显示次数

    private String VideoUrl;// 视频Url

    public int getAdCategoryId() {
        return AdCategoryId;
    }

    public int getAdvLevel() {
        return AdvLevel;
    }

    public String getArea() {
        return Area;
    }

    /**
     * Goes through getImgUrl rather than reading the field, so a subclass that overrides getImgUrl
     * changes the banner image too; it returns null if ImgUrl was never set.
     */
    @Override
    public String getBannerImgUrl() {
        return getImgUrl();
    }

    /**
     * Same delegation for video: returns whatever VideoUrl holds, including null when only an
     * image was set.
     */
    @Override
    public String getBannerVideoUrl() {
        return getVideoUrl();
    }

    public int getBuyShowNum() {
        return BuyShowNum;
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

    public String getImgUrl() {
        return ImgUrl;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public int getMemberId() {
        return MemberId;
    }

    public String getMessage() {
        return Message;
    }

    public int getPayStatue() {
        return PayStatue;
    }

    public long getPayTime() {
        return PayTime;
    }

    public int getProvince() {
        return Province;
    }

    public int getShowDistance() {
        return ShowDistance;
    }

    public int getSort() {
        return Sort;
    }

    public int getStatue() {
        return Statue;
    }

    public int getTargetId() {
        return TargetId;
    }

    public String getTargetTitle() {
        return TargetTitle;
    }

    public int getTargetType() {
        return TargetType;
    }

    public String getTitle() {
        return Title;
    }

    public String getUrl() {
        return Url;
    }

    public int getUsedShowNum() {
        return UsedShowNum;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setAdCategoryId(int value) {
        this.AdCategoryId = value;
    }

    public void setAdvLevel(int value) {
        this.AdvLevel = value;
    }

    public void setArea(String value) {
        this.Area = value;
    }

    public void setBuyShowNum(int value) {
        this.BuyShowNum = value;
    }

    public void setCity(int value) {
        this.City = value;
    }

    public void setContent(String value) {
        this.Content = value;
    }

    public void setCounty(int value) {
        this.County = value;
    }

    public void setCreationDate(long value) {
        this.CreationDate = value;
    }

    public void setId(long value) {
        this.Id = value;
    }

    public void setImgUrl(String value) {
        this.ImgUrl = value;
    }

    public void setLatitude(double value) {
        this.Latitude = value;
    }

    public void setLongitude(double value) {
        this.Longitude = value;
    }

    public void setMemberId(int value) {
        this.MemberId = value;
    }

    public void setMessage(String value) {
        this.Message = value;
    }

    public void setPayStatue(int value) {
        this.PayStatue = value;
    }

    public void setPayTime(long value) {
        this.PayTime = value;
    }

    public void setProvince(int value) {
        this.Province = value;
    }

    public void setShowDistance(int value) {
        this.ShowDistance = value;
    }

    public void setSort(int value) {
        this.Sort = value;
    }

    public void setStatue(int value) {
        this.Statue = value;
    }

    public void setTargetId(int value) {
        this.TargetId = value;
    }

    public void setTargetTitle(String value) {
        this.TargetTitle = value;
    }

    public void setTargetType(int value) {
        this.TargetType = value;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    public void setUrl(String value) {
        this.Url = value;
    }

    public void setUsedShowNum(int value) {
        this.UsedShowNum = value;
    }

    public void setVideoUrl(String value) {
        this.VideoUrl = value;
    }

}
