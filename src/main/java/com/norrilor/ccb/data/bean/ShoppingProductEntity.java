/*
 * Describes one goods entry under a spec mapping: ids for the mapping, seller, goods and member, a
 * quantity beside the stock, display text and price, discount fields, and a local checked flag.
 * Every member is a plain accessor with no validation, so nothing here ties GoodsNum to GoodsStock
 * or DiscountPrice to its time window. Callers must apply those rules themselves.
 */
package com.norrilor.ccb.data.bean;

public class ShoppingProductEntity {
    /**
     * SpecMappingId : 0
     * SellerId : 0
     * GoodsId : 0
     * GoodsNum : 0
     * GoodsStock : 0
     * GoodsPic : string
     * GoodsName : string
     * GoodsPrice : 0
     * GoodsUnit : string
     * GoodsSize : string
     * SpecText : string
     * IsDelete : false
     * MemberId : 0
     */

    private long SpecMappingId;
    private long SellerId;
    private long GoodsId;
    /**
     * GoodsNum and GoodsStock are independent ints; no setter clamps the quantity to the stock or
     * rejects negative values.
     */
    private int GoodsNum;
    private int GoodsStock;
    private String GoodsPic;
    private String GoodsName;
    /**
     * GoodsPrice is a double, as is DiscountPrice, so any arithmetic on prices carries binary
     * floating-point rounding.
     */
    private double GoodsPrice;
    private String GoodsUnit;
    private String GoodsSize;
    private String SpecText;
    private boolean IsDelete;
    private long MemberId;

    /**
     * 活动价格、活动状态及活动的开始、结束时间
     */
    private double DiscountPrice;
    /**
     * DiscountState is an int whose values are not defined in this class; the begin and end times
     * are longs and read 0 until set.
     */
    private int DiscountState;
    private long DiscountBeginTime;
    private long DiscountEndTime;

    /**
     * checked is not among the keys in the sample block and is read and written only through
     * isChecked and setChecked.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getSpecMappingId() {
        return SpecMappingId;
    }

    public void setSpecMappingId(long SpecMappingId) {
        this.SpecMappingId = SpecMappingId;
    }

    public long getSellerId() {
        return SellerId;
    }

    public void setSellerId(long SellerId) {
        this.SellerId = SellerId;
    }

    public long getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(long GoodsId) {
        this.GoodsId = GoodsId;
    }

    public int getGoodsNum() {
        return GoodsNum;
    }

    public void setGoodsNum(int GoodsNum) {
        this.GoodsNum = GoodsNum;
    }

    public int getGoodsStock() {
        return GoodsStock;
    }

    public void setGoodsStock(int GoodsStock) {
        this.GoodsStock = GoodsStock;
    }

    public String getGoodsPic() {
        return GoodsPic;
    }

    public void setGoodsPic(String GoodsPic) {
        this.GoodsPic = GoodsPic;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    public double getGoodsPrice() {
        return GoodsPrice;
    }

    public void setGoodsPrice(double GoodsPrice) {
        this.GoodsPrice = GoodsPrice;
    }

    public String getGoodsUnit() {
        return GoodsUnit;
    }

    public void setGoodsUnit(String GoodsUnit) {
        this.GoodsUnit = GoodsUnit;
    }

    public String getGoodsSize() {
        return GoodsSize;
    }

    public void setGoodsSize(String GoodsSize) {
        this.GoodsSize = GoodsSize;
    }

    public String getSpecText() {
        return SpecText;
    }

    public void setSpecText(String SpecText) {
        this.SpecText = SpecText;
    }

    public boolean getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public long getMemberId() {
        return MemberId;
    }

    public void setMemberId(long MemberId) {
        this.MemberId = MemberId;
    }


    public double getDiscountPrice() {
        return DiscountPrice;
    }

    /**
     * These discount setters assign without this., because their lower-case parameter names do not
     * shadow the capitalised fields.
     */
    public void setDiscountPrice(double discountPrice) {
        DiscountPrice = discountPrice;
    }

    public int getDiscountState() {
        return DiscountState;
    }

    public void setDiscountState(int discountState) {
        DiscountState = discountState;
    }

    public long getDiscountBeginTime() {
        return DiscountBeginTime;
    }

    public void setDiscountBeginTime(long discountBeginTime) {
        DiscountBeginTime = discountBeginTime;
    }

    public long getDiscountEndTime() {
        return DiscountEndTime;
    }

    public void setDiscountEndTime(long discountEndTime) {
        DiscountEndTime = discountEndTime;
    }
}
