/*
 * Describes one product line of an order: ids for the order, product, spec mapping and target,
 * plus quantities, prices, totals, refund and after-sales data, and a nested ProductEntity. A
 * second group of fields, Evaluation, evaluate and evaluateImages, holds a review flag, its text
 * and a list of image strings. Like the other beans it only stores values, and nothing here
 * computes a total or checks one amount against another.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单产品实体
 */
public class OrderProductEntity implements Serializable {

    private String AfterSalesId;
    private String AfterSalesOrderId;
    /**
     * BuyCount, Count and RefundCount are three separate ints, and no link between them is
     * enforced here.
     */
    private int BuyCount;
    private int Count;
    /**
     * DealMoney, Price, RefundMoney and TotalMoney are doubles, so computed sums carry binary
     * rounding. The class never derives TotalMoney from Price and a count.
     */
    private double DealMoney;
    /**
     * Image and ProductImage are two separate String fields, and no rule here says which one is
     * filled.
     */
    private String Image;
    /**
     * IsService is read through isIsService, keeping the field's prefix. ServiceStatue is a
     * separate int code that is not tied to this flag.
     */
    private boolean IsService;
    private String OrderId;
    private double Price;
    /**
     * ProductId, SpecMappingId and TargetId are longs while the order and after-sales ids are
     * Strings. The longs compare with ==, the Strings with equals.
     */
    private long ProductId;
    private String ProductImage;
    /**
     * Holds a nested ProductEntity by reference. It is null until set, so reads through
     * getProductInfo need a null check.
     */
    private ProductEntity ProductInfo;
    private String ProductTitle;
    private int RefundCount;
    private double RefundMoney;
    private int ServiceStatue;
    private long SpecMappingId;
    private String SpecText;
    private long TargetId;
    private double TotalMoney;

    /**
     * The review fields form their own group. Evaluation defaults to false, evaluate holds the
     * text, and evaluateImages stays null until set, so a caller adding images must create the
     * list first.
     */
    private boolean Evaluation;
    private String evaluate;
    /**
     * Declared as ArrayList rather than List, so setEvaluateImages accepts only that concrete
     * type. For example, a list made by List.of has to be copied into an ArrayList before it can
     * be passed.
     */
    private ArrayList<String> evaluateImages;

    public String getAfterSalesId() {
        return AfterSalesId;
    }

    public String getAfterSalesOrderId() {
        return AfterSalesOrderId;
    }

    public int getBuyCount() {
        return BuyCount;
    }

    public int getCount() {
        return Count;
    }

    public double getDealMoney() {
        return DealMoney;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public ArrayList<String> getEvaluateImages() {
        return evaluateImages;
    }

    public String getImage() {
        return Image;
    }

    public String getOrderId() {
        return OrderId;
    }

    public double getPrice() {
        return Price;
    }

    public long getProductId() {
        return ProductId;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public ProductEntity getProductInfo() {
        return ProductInfo;
    }

    public String getProductTitle() {
        return ProductTitle;
    }

    public int getRefundCount() {
        return RefundCount;
    }

    public double getRefundMoney() {
        return RefundMoney;
    }

    public int getServiceStatue() {
        return ServiceStatue;
    }

    public long getSpecMappingId() {
        return SpecMappingId;
    }

    public String getSpecText() {
        return SpecText;
    }

    public long getTargetId() {
        return TargetId;
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    public boolean isEvaluation() {
        return Evaluation;
    }

    public boolean isIsService() {
        return IsService;
    }

    public void setAfterSalesId(String AfterSalesId) {
        this.AfterSalesId = AfterSalesId;
    }

    public void setAfterSalesOrderId(String AfterSalesOrderId) {
        this.AfterSalesOrderId = AfterSalesOrderId;
    }

    public void setBuyCount(int BuyCount) {
        this.BuyCount = BuyCount;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public void setDealMoney(double DealMoney) {
        this.DealMoney = DealMoney;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public void setEvaluateImages(ArrayList<String> evaluateImages) {
        this.evaluateImages = evaluateImages;
    }

    public void setEvaluation(boolean evaluation) {
        Evaluation = evaluation;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public void setIsService(boolean IsService) {
        this.IsService = IsService;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public void setProductId(long ProductId) {
        this.ProductId = ProductId;
    }

    public void setProductImage(String ProductImage) {
        this.ProductImage = ProductImage;
    }

    public void setProductInfo(ProductEntity ProductInfo) {
        this.ProductInfo = ProductInfo;
    }

    public void setProductTitle(String ProductTitle) {
        this.ProductTitle = ProductTitle;
    }

    public void setRefundCount(int RefundCount) {
        this.RefundCount = RefundCount;
    }

    public void setRefundMoney(double RefundMoney) {
        this.RefundMoney = RefundMoney;
    }

    public void setServiceStatue(int ServiceStatue) {
        this.ServiceStatue = ServiceStatue;
    }

    public void setSpecMappingId(long SpecMappingId) {
        this.SpecMappingId = SpecMappingId;
    }

    public void setSpecText(String SpecText) {
        this.SpecText = SpecText;
    }

    public void setTargetId(long TargetId) {
        this.TargetId = TargetId;
    }

    public void setTotalMoney(double TotalMoney) {
        this.TotalMoney = TotalMoney;
    }


}
