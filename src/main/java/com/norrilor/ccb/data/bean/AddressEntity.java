/*
 * Holds one delivery address for a member as plain mutable fields with a getter and setter each,
 * and is Serializable so it can be written out whole. Region parts are stored two ways, Province,
 * City and County as int ids and Area and Address as free text, and nothing here keeps them
 * consistent.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

public class AddressEntity implements Serializable {
    /**
     * 地址
     */
    private String Address;

    /**
     * 区
     */
    private String Area;

    /**
     * 市
     */
    private int City;

    /**
     * 收货人姓名
     */
    private String Consignee;

    /**
     * 县或市
     */
    private int County;

    /**
     * 收货地址id
     */
    private long Id;

    /**
     * 是否默认
     */
    private boolean IsDefault;

    /**
     * 纬度
     */
    private double Latitude;

    /**
     * 经度
     */
    private double Longitude;

    /**
     * 拥有者用户id
     */
    private long MemberId;

    /**
     * 电话或手机
     */
    private String Phone;

    /**
     * 邮政编码
     */
    private int PostId;

    /**
     * 省
     */
    private int Province;

    public String getAddress() {
        return Address;
    }

    public String getArea() {
        return Area;
    }

    public int getCity() {
        return City;
    }

    public String getConsignee() {
        return Consignee;
    }

    public int getCounty() {
        return County;
    }

    /**
     * Id and MemberId are longs; an entity that was never filled reads 0 for both.
     */
    public long getId() {
        return Id;
    }

    /**
     * Coordinates default to 0.0 when unset, the same as a real reading of 0.
     */
    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public long getMemberId() {
        return MemberId;
    }

    /**
     * Phone is kept as text with no format check.
     */
    public String getPhone() {
        return Phone;
    }

    public int getPostId() {
        return PostId;
    }

    public int getProvince() {
        return Province;
    }

    /**
     * The boolean getter keeps the field's Is prefix, hence isIsDefault; it returns false until
     * setIsDefault(true) is called. This class does not ensure that only one address per member is
     * marked default.
     */
    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public void setArea(String value) {
        this.Area = value;
    }

    public void setCity(int value) {
        this.City = value;
    }

    public void setConsignee(String value) {
        this.Consignee = value;
    }

    public void setCounty(int value) {
        this.County = value;
    }

    public void setId(long value) {
        this.Id = value;
    }

    public void setIsDefault(boolean value) {
        this.IsDefault = value;
    }

    public void setLatitude(double value) {
        this.Latitude = value;
    }

    public void setLongitude(double value) {
        this.Longitude = value;
    }

    public void setMemberId(long value) {
        this.MemberId = value;
    }

    public void setPhone(String value) {
        this.Phone = value;
    }

    public void setPostId(int value) {
        this.PostId = value;
    }

    public void setProvince(int value) {
        this.Province = value;
    }
}
