/*
 * Describes one order in full: consignee and address, location, and timestamps for each stage from
 * creation to receipt or cancellation. It also holds the money amounts, payment and delivery
 * choices, buyer and seller ids with deletion flags, and a Statue code. It is a plain Serializable
 * bean, and no method reads another field, so totals and states are never checked against each
 * other here. OrderEntity holds it as its Order part, next to the product lines and seller.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

/**
 * 订单实体
 */
public class OrderDetailEntity implements Serializable {

    /**
     * AcceptDate, ArrivalDate, CancelDate, CreationDate, DeliveryDate, LastModify, PaymentDate,
     * PresetTime and ReceiptDate are all longs defaulting to 0, and no unit is fixed here. A stage
     * that was never filled therefore reads as 0.
     */
    private long AcceptDate;
    private String Address;
    private String Area;
    private long ArrivalDate;
    private long CancelDate;
    /**
     * CancelRole, DeliveryMethod, OrderType, PayMethod and Statue are bare int codes. The class
     * attaches no meaning to any value, so their meanings come only from the code that sets and
     * reads them.
     */
    private int CancelRole;
    /**
     * Province, City, County and Area are Strings here, whereas MomentEntity keeps province, city
     * and county as int codes. Values cannot be copied directly between the two classes.
     */
    private String City;
    private String Consignee;
    private String ConsigneePhone;
    private String County;
    private long CreationDate;
    private long DeliveryDate;
    private int DeliveryMethod;
    /**
     * DiscountMoney, FreightMoney, LoveMoney, LoveRate and TotalMoney are doubles, so arithmetic
     * on them carries binary rounding. For example, 0.1 + 0.2 gives 0.30000000000000004, and an
     * exact equality test on a computed sum can fail. Nothing here ties TotalMoney to the other
     * amounts.
     */
    private double DiscountMoney;
    private double FreightMoney;
    /**
     * Id and ParentId are Strings while MemberId, SellerId and PostId are ints. Order ids
     * therefore compare with equals rather than ==, and read null rather than 0 when unset.
     */
    private String Id;
    /**
     * IsDelete and SellerIsDelete are two separate int flags, both 0 by default; setting one
     * leaves the other untouched.
     */
    private int IsDelete;
    private long LastModify;
    /**
     * Latitude and Longitude default to 0.0, which is itself a valid coordinate, so an unfilled
     * location cannot be told from one at 0,0.
     */
    private double Latitude;
    private double Longitude;
    private double LoveMoney;
    private double LoveRate;
    private int MemberId;
    private String Message;
    private int OrderType;
    private String ParentId;
    private int PayMethod;
    /**
     * Payment is a String kept alongside the int PayMethod. The two are set independently and
     * nothing here keeps them in agreement.
     */
    private String Payment;
    private long PaymentDate;
    private int PostId;
    private long PresetTime;
    private String Province;
    private long ReceiptDate;
    private String Remarks;
    private int SellerId;
    private int SellerIsDelete;
    private int Statue;
    private String Title;
    private double TotalMoney;

    public long getAcceptDate() {
        return AcceptDate;
    }

    public String getAddress() {
        return Address;
    }

    public String getArea() {
        return Area;
    }

    public long getArrivalDate() {
        return ArrivalDate;
    }

    public long getCancelDate() {
        return CancelDate;
    }

    public int getCancelRole() {
        return CancelRole;
    }

    public String getCity() {
        return City;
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

    public long getDeliveryDate() {
        return DeliveryDate;
    }

    public int getDeliveryMethod() {
        return DeliveryMethod;
    }

    public double getDiscountMoney() {
        return DiscountMoney;
    }

    public double getFreightMoney() {
        return FreightMoney;
    }

    public String getId() {
        return Id;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public long getLastModify() {
        return LastModify;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getLoveMoney() {
        return LoveMoney;
    }

    public double getLoveRate() {
        return LoveRate;
    }

    public int getMemberId() {
        return MemberId;
    }

    public String getMessage() {
        return Message;
    }

    public int getOrderType() {
        return OrderType;
    }

    public String getParentId() {
        return ParentId;
    }

    public int getPayMethod() {
        return PayMethod;
    }

    public String getPayment() {
        return Payment;
    }

    public long getPaymentDate() {
        return PaymentDate;
    }

    public int getPostId() {
        return PostId;
    }

    public long getPresetTime() {
        return PresetTime;
    }

    public String getProvince() {
        return Province;
    }

    public long getReceiptDate() {
        return ReceiptDate;
    }

    public String getRemarks() {
        return Remarks;
    }

    public int getSellerId() {
        return SellerId;
    }

    public int getSellerIsDelete() {
        return SellerIsDelete;
    }

    public int getStatue() {
        return Statue;
    }

    public String getTitle() {
        return Title;
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    /**
     * Setters only assign and check no range, date order or null. For example, a CancelDate
     * smaller than CreationDate is stored as given.
     */
    public void setAcceptDate(long AcceptDate) {
        this.AcceptDate = AcceptDate;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public void setArrivalDate(long ArrivalDate) {
        this.ArrivalDate = ArrivalDate;
    }

    public void setCancelDate(long CancelDate) {
        this.CancelDate = CancelDate;
    }

    public void setCancelRole(int CancelRole) {
        this.CancelRole = CancelRole;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setConsignee(String Consignee) {
        this.Consignee = Consignee;
    }

    public void setConsigneePhone(String ConsigneePhone) {
        this.ConsigneePhone = ConsigneePhone;
    }

    public void setCounty(String County) {
        this.County = County;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public void setDeliveryDate(long DeliveryDate) {
        this.DeliveryDate = DeliveryDate;
    }

    public void setDeliveryMethod(int DeliveryMethod) {
        this.DeliveryMethod = DeliveryMethod;
    }

    public void setDiscountMoney(double DiscountMoney) {
        this.DiscountMoney = DiscountMoney;
    }

    public void setFreightMoney(double FreightMoney) {
        this.FreightMoney = FreightMoney;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsDelete(int IsDelete) {
        this.IsDelete = IsDelete;
    }

    public void setLastModify(long LastModify) {
        this.LastModify = LastModify;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public void setLoveMoney(double LoveMoney) {
        this.LoveMoney = LoveMoney;
    }

    public void setLoveRate(double LoveRate) {
        this.LoveRate = LoveRate;
    }

    public void setMemberId(int MemberId) {
        this.MemberId = MemberId;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setOrderType(int OrderType) {
        this.OrderType = OrderType;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public void setPayMethod(int PayMethod) {
        this.PayMethod = PayMethod;
    }

    public void setPayment(String Payment) {
        this.Payment = Payment;
    }

    public void setPaymentDate(long PaymentDate) {
        this.PaymentDate = PaymentDate;
    }

    public void setPostId(int PostId) {
        this.PostId = PostId;
    }

    public void setPresetTime(long PresetTime) {
        this.PresetTime = PresetTime;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public void setReceiptDate(long ReceiptDate) {
        this.ReceiptDate = ReceiptDate;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public void setSellerId(int SellerId) {
        this.SellerId = SellerId;
    }

    public void setSellerIsDelete(int SellerIsDelete) {
        this.SellerIsDelete = SellerIsDelete;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setTotalMoney(double TotalMoney) {
        this.TotalMoney = TotalMoney;
    }

}
