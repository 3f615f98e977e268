/*
 * Holds one advertisement record. Nine of its fields are stored as table columns by
 * AdvertisementBeanDao, and the remaining fields, such as area, pay and show-count data, exist
 * only on the object. Instances are built by the nine-argument constructor when rows are read
 * back, by initBean when copying an AdEntity, or from service responses that AdvertisementDao
 * inserts. As a MultiItemEntity it can sit in a multi-type list adapter, and as Serializable it
 * can be passed in serialized form.
 */
package com.norrilor.ccb.data.db;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.data.bean.AdEntity;

import java.io.Serializable;

/**
 * 广告bean
 */
public class AdvertisementBean implements MultiItemEntity, Serializable {

    /**
     * Serialized instances carry this fixed id, so forms written earlier stay readable only while
     * field changes remain compatible with it.
     */
    private static final long serialVersionUID = -536871008L;

    /**
     * Boxed so it can be null. A null Id is left unbound on insert, SQLite then assigns the row
     * id, and AdvertisementBeanDao.updateKeyAfterInsert writes it back here. AdvertisementDao
     * deletes single rows by matching this value.
     */
    private Long Id;//标识

    private String Title;

    private int TargetType;

    private long TargetId;

    private String TargetTitle;

    private String Content;

    /**
     * AdvertisementDao filters and groups ads by this value. Category 1 is treated as banners, and
     * categories 2 and 3 each get their own display cursor.
     */
    private int AdCategoryId;

    private String Url;

    private String ImgUrl;

    /**
     * Area through UsedShowNum have no column in AdvertisementBeanDao, so the table neither saves
     * nor restores them. A bean read back from the table has them at 0, 0.0 or null.
     */
    private String Area;
    private int AdvLevel;
    private int BuyShowNum;
    private int City;
    private int County;
    private long CreationDate;
    private double Latitude;
    private double Longitude;
    private int MemberId;
    private String Message;
    private int PayStatue;
    private long PayTime;
    private int Province;
    private long ShowDistance;
    private int Sort;
    private int Statue;
    private int UsedShowNum;

    /**
     * Leaves every field at its default, with Id null.
     */
    public AdvertisementBean() {
    }

    /**
     * Parameter order matches columns 0 to 8 of AdvertisementBeanDao, whose readEntity passes
     * cursor values here by position, so reordering parameters must be mirrored there.
     */
    public AdvertisementBean (Long Id, String Title, int TargetType, long TargetId, String TargetTitle,
            String Content,int AdCategoryId,String Url,String ImgUrl) {
        this.Id=Id;
        this.Title=Title;
        this.TargetType=TargetType;
        this.TargetId=TargetId;
        this.TargetTitle=TargetTitle;
        this.Content=Content;
        this.AdCategoryId=AdCategoryId;
        this.Url=Url;
        this.ImgUrl=ImgUrl;
    }

    /**
     * A multi-type list adapter uses this value to pick a view type; every instance reports 1,
     * whatever its category.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Copies seven fields from an AdEntity. Content, AdCategoryId and the unsaved fields keep
     * their current values, so the category must be set separately before the bean is stored and
     * later queried by type.
     */
    public void initBean(AdEntity data){
        this.setTargetId(data.getTargetId());
        this.setTargetTitle(data.getTargetTitle());
        this.setTargetType(data.getTargetType());
        this.setTitle(data.getTitle());
        this.setId(data.getId());
        this.setImgUrl(data.getImgUrl());
        this.setUrl(data.getUrl());
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getTargetType() {
        return this.TargetType;
    }

    public void setTargetType(int TargetType) {
        this.TargetType = TargetType;
    }

    public long getTargetId() {
        return this.TargetId;
    }

    public void setTargetId(long TargetId) {
        this.TargetId = TargetId;
    }

    public String getTargetTitle() {
        return this.TargetTitle;
    }

    public void setTargetTitle(String TargetTitle) {
        this.TargetTitle = TargetTitle;
    }

    public String getContent() {
        return this.Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getAdCategoryId() {
        return this.AdCategoryId;
    }

    public void setAdCategoryId(int AdCategoryId) {
        this.AdCategoryId = AdCategoryId;
    }

    public String getUrl() {
        return this.Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getImgUrl() {
        return this.ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getArea() {
        return this.Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public int getAdvLevel() {
        return this.AdvLevel;
    }

    public void setAdvLevel(int AdvLevel) {
        this.AdvLevel = AdvLevel;
    }

    public int getBuyShowNum() {
        return this.BuyShowNum;
    }

    public void setBuyShowNum(int BuyShowNum) {
        this.BuyShowNum = BuyShowNum;
    }

    public int getCity() {
        return this.City;
    }

    public void setCity(int City) {
        this.City = City;
    }

    public int getCounty() {
        return this.County;
    }

    public void setCounty(int County) {
        this.County = County;
    }

    public long getCreationDate() {
        return this.CreationDate;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public double getLatitude() {
        return this.Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public double getLongitude() {
        return this.Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public int getMemberId() {
        return this.MemberId;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }

    public String getMessage() {
        return this.Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getPayStatue() {
        return this.PayStatue;
    }

    public void setPayStatue(int PayStatue) {
        this.PayStatue = PayStatue;
    }

    public long getPayTime() {
        return this.PayTime;
    }

    public void setPayTime(long PayTime) {
        this.PayTime = PayTime;
    }

    public int getProvince() {
        return this.Province;
    }

    public void setProvince(int Province) {
        this.Province = Province;
    }

    public long getShowDistance() {
        return this.ShowDistance;
    }

    public void setShowDistance(long ShowDistance) {
        this.ShowDistance = ShowDistance;
    }

    public int getSort() {
        return this.Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    public int getStatue() {
        return this.Statue;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }

    public int getUsedShowNum() {
        return this.UsedShowNum;
    }

    public void setUsedShowNum(int UsedShowNum) {
        this.UsedShowNum = UsedShowNum;
    }

    /**
     * Overload for a primitive id. A long argument, as in updateKeyAfterInsert(entity, rowId),
     * resolves here, while a Long-typed expression, such as the null-or-Long ternary in
     * readEntity, resolves to setId(Long).
     */
    public void setId(long Id) {
        this.Id = Id;
    }

}
