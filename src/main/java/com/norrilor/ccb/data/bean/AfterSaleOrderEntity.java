/*
 * Holds one after-sale request against an order: who filed it, which seller handles it, delivery
 * details, money amounts, status codes, messages and the timestamps of each stage. Every field is
 * plain mutable state with a getter and setter and no checks, so any combination of values can be
 * stored, for example both a CancelDate and a Completiontime. It is Serializable and no field is
 * transient, so the whole record travels as one object.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

/**
 * 售后单类
 */

@SuppressWarnings("unused")
public class AfterSaleOrderEntity implements Serializable {
    /**
     * Address, Area, City, County and Province are all Strings here, whereas AddressEntity and
     * AdEntity keep Province, City and County as int ids, so copying between them needs a
     * conversion.
     */
    private String Address;

    /**
     * 申诉时间
     */
    private long AppealDate;

    private String Area;

    /**
     * 取消时间
     */
    private long CancelDate;

    private String City;

    /**
     * 完成时间
     */
    private long Completiontime;

    private String Consignee;

    private String ConsigneePhone;

    private String County;

    /**
     * CreationDate and the stage dates (AppealDate, CancelDate, Completiontime, DeliveryDate,
     * ExamineDate, LastModify) are longs that read 0 until set; this class neither fixes their
     * unit nor orders them.
     */
    private long CreationDate;

    /**
     * 成交款
     */
    private double DealMoney;

    /**
     * 配送时间
     */
    private long DeliveryDate;

    /**
     * 审核时间
     */
    private long ExamineDate;

    /**
     * Free text with no length or null check, like Message and PlatformMessage.
     */
    private String FailMessage;

    /**
     * 运费
     */
    private double FreightAmount;

    /**
     * The record's own Id is a String, as are OrderId and NewOrderId, while MemberId and SellerId
     * are longs; an unset Id is null rather than 0.
     */
    private String Id;

    /**
     * 凭证图
     */
    private String Images;

    /**
     * IsDelete and SellerIsDelete are ints rather than booleans, so any int is accepted and this
     * class attaches no meaning to particular values.
     */
    private int IsDelete;

    /**
     * 最后修改时间
     */
    private long LastModify;

    /**
     * Latitude and Longitude read 0.0 when unset, which cannot be told apart from a real 0.
     */
    private double Latitude;

    private double Longitude;

    /**
     * 售后单属于的用户id
     */
    private long MemberId;

    /**
     * 用户申请留言
     */
    private String Message;

    /**
     * NewOrderId is stored apart from OrderId and reads null until set; nothing here links the
     * two.
     */
    private String NewOrderId;

    /**
     * 所属订单Id
     */
    private String OrderId;

    /**
     * 平台仲裁留言
     */
    private String PlatformMessage;

    /**
     * 平台处理状态
     */
    private int PlatformStatue;

    /**
     * PostId is an int, while the region names around it are Strings.
     */
    private int PostId;

    private String Province;

    /**
     * 退款原因
     */
    private String Reason;

    /**
     * 退款实际退款金额
     */
    private double RefundMoney;

    /**
     * 商家id
     */
    private long SellerId;

    /**
     * 商家删除状态
     */
    private int SellerIsDelete;

    /**
     * 状态
     */
    private int Statue;

    /**
     * 售后类型
     */
    private int Type;

    public String getAddress() {
        return Address;
    }

    public long getAppealDate() {
        return AppealDate;
    }

    public String getArea() {
        return Area;
    }

    public long getCancelDate() {
        return CancelDate;
    }

    public String getCity() {
        return City;
    }

    public long getCompletiontime() {
        return Completiontime;
    }

    public String getConsignee() {
        return Consignee;
    }

    public String getConsigneePhone() {
        return ConsigneePhone;
    }

    public String getCounty() {
        return County;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    /**
     * DealMoney, FreightAmount and RefundMoney are independent doubles; nothing here checks that
     * RefundMoney stays within DealMoney or is non-negative.
     */
    public double getDealMoney() {
        return DealMoney;
    }

    public long getDeliveryDate() {
        return DeliveryDate;
    }

    public long getExamineDate() {
        return ExamineDate;
    }

    public String getFailMessage() {
        return FailMessage;
    }

    public double getFreightAmount() {
        return FreightAmount;
    }

    public String getId() {
        return Id;
    }

    /**
     * Returns the image field as one String; this class does not split or parse it.
     */
    public String getImages() {
        return Images;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    /**
     * No other setter touches LastModify, so it changes only through setLastModify.
     */
    public long getLastModify() {
        return LastModify;
    }

    public double getLatitude() {
        return Latitude;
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

    public String getNewOrderId() {
        return NewOrderId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getPlatformMessage() {
        return PlatformMessage;
    }

    /**
     * PlatformStatue, Statue and Type are raw int codes; this class defines no constants for them
     * and accepts any value.
     */
    public int getPlatformStatue() {
        return PlatformStatue;
    }

    public int getPostId() {
        return PostId;
    }

    public String getProvince() {
        return Province;
    }

    public String getReason() {
        return Reason;
    }

    public double getRefundMoney() {
        return RefundMoney;
    }

    public long getSellerId() {
        return SellerId;
    }

    public int getSellerIsDelete() {
        return SellerIsDelete;
    }

    public int getStatue() {
        return Statue;
    }

    public int getType() {
        return Type;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public void setAppealDate(long value) {
        this.AppealDate = value;
    }

    public void setArea(String value) {
        this.Area = value;
    }

    public void setCancelDate(long value) {
        this.CancelDate = value;
    }

    public void setCity(String value) {
        this.City = value;
    }

    public void setCompletiontime(long value) {
        this.Completiontime = value;
    }

    public void setConsignee(String value) {
        this.Consignee = value;
    }

    public void setConsigneePhone(String value) {
        this.ConsigneePhone = value;
    }

    public void setCounty(String value) {
        this.County = value;
    }

    public void setCreationDate(long value) {
        this.CreationDate = value;
    }

    public void setDealMoney(double value) {
        this.DealMoney = value;
    }

    public void setDeliveryDate(long value) {
        this.DeliveryDate = value;
    }

    public void setExamineDate(long value) {
        this.ExamineDate = value;
    }

    public void setFailMessage(String value) {
        this.FailMessage = value;
    }

    public void setFreightAmount(double value) {
        this.FreightAmount = value;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public void setImages(String value) {
        this.Images = value;
    }

    public void setIsDelete(int value) {
        this.IsDelete = value;
    }

    public void setLastModify(long value) {
        this.LastModify = value;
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

    public void setMessage(String value) {
        this.Message = value;
    }

    public void setNewOrderId(String value) {
        this.NewOrderId = value;
    }

    public void setOrderId(String value) {
        this.OrderId = value;
    }

    public void setPlatformMessage(String value) {
        this.PlatformMessage = value;
    }

    public void setPlatformStatue(int value) {
        this.PlatformStatue = value;
    }

    public void setPostId(int value) {
        this.PostId = value;
    }

    public void setProvince(String value) {
        this.Province = value;
    }

    public void setReason(String value) {
        this.Reason = value;
    }

    /**
     * Stores the amount unrounded, exactly as the double passed in.
     */
    public void setRefundMoney(double value) {
        this.RefundMoney = value;
    }

    public void setSellerId(long value) {
        this.SellerId = value;
    }

    public void setSellerIsDelete(int value) {
        this.SellerIsDelete = value;
    }

    public void setStatue(int value) {
        this.Statue = value;
    }

    public void setType(int value) {
        this.Type = value;
    }

}
