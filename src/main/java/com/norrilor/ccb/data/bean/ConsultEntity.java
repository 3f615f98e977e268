/*
 * Holds one map marker's data: names, portrait URLs, sex, phone, introduction, signature, opening
 * hours, area text and a latitude and longitude pair. All accessors store or return the field
 * unchanged, so any check of coordinates or text is left to the caller. Every field is a primitive
 * or a String, so Java serialization covers the whole object.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

// 地图标注信息
public class ConsultEntity implements Serializable {

    private String Area;
    /**
     * Stored independently of NickName; neither is filled from the other.
     */
    private String CustomerNickName;
    /**
     * HDHeadPortrait and HeadPortrait are two separate portrait strings; neither falls back to the
     * other, so a caller needing a fallback must choose it.
     */
    private String HDHeadPortrait;
    private String HeadPortrait;
    private long Id;
    /**
     * Latitude and Longitude are 0.0 when unset, which is also a valid coordinate, so an unset
     * position cannot be told apart from a real 0,0 by value alone.
     */
    private double Latitude;
    private double Longitude;
    private String NickName;
    /**
     * Held as a long, so only a digit value is kept; a leading zero, plus sign or separator cannot
     * be represented.
     */
    private long Phone;
    private String RealName;
    private String SelfIntroduction;
    /**
     * Raw int code; nothing here maps it to a label.
     */
    private int Sex;
    private String ShopHours;       // 营业时间
    private String Signature;       // 签名

    public String getArea() {
        return Area;
    }

    public String getCustomerNickName() {
        return CustomerNickName;
    }

    public String getHDHeadPortrait() {
        return HDHeadPortrait;
    }

    public String getHeadPortrait() {
        return HeadPortrait;
    }

    public long getId() {
        return Id;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public String getNickName() {
        return NickName;
    }

    public long getPhone() {
        return Phone;
    }

    public String getRealName() {
        return RealName;
    }

    public String getSelfIntroduction() {
        return SelfIntroduction;
    }

    public int getSex() {
        return Sex;
    }

    public String getShopHours() {
        return ShopHours;
    }

    public String getSignature() {
        return Signature;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public void setCustomerNickName(String CustomerNickName) {
        this.CustomerNickName = CustomerNickName;
    }

    public void setHDHeadPortrait(String HDHeadPortrait) {
        this.HDHeadPortrait = HDHeadPortrait;
    }

    public void setHeadPortrait(String HeadPortrait) {
        this.HeadPortrait = HeadPortrait;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public void setPhone(long Phone) {
        this.Phone = Phone;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public void setSelfIntroduction(String SelfIntroduction) {
        this.SelfIntroduction = SelfIntroduction;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public void setShopHours(String ShopHours) {
        this.ShopHours = ShopHours;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }
}
