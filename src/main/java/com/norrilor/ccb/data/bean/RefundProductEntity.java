/*
 * Holds one refund line: product id, spec mapping id, quantity and money, set either all at once
 * through the four-argument constructor or one by one through setters.
 */
package com.norrilor.ccb.data.bean;

/**
 * 功能描述：商品退货
 */

public class RefundProductEntity {
    private long ProductId; //商品id
    private long SpecMappingId;
    private long RefundCount; //退货数量
    private double RefundMoney;//退货金額

    /**
     * The no-argument constructor leaves every field at zero until the setters run.
     */
    public RefundProductEntity() {}

    /**
     * Three long parameters come first, in the order product, spec mapping, count, so swapping two
     * of them still compiles; nothing checks that RefundMoney matches RefundCount.
     */
    public RefundProductEntity(long productId, long specMappingId, long refundCount, double refundMoney) {
        ProductId = productId;
        SpecMappingId = specMappingId;
        RefundCount = refundCount;
        RefundMoney = refundMoney;
    }

    public long getProductId() {
        return ProductId;
    }

    public long getRefundCount() {
        return RefundCount;
    }

    public double getRefundMoney() {
        return RefundMoney;
    }

    public long getSpecMappingId() {
        return SpecMappingId;
    }

    public void setProductId(long productId) {
        ProductId = productId;
    }

    public void setRefundCount(long refundCount) {
        RefundCount = refundCount;
    }

    public void setRefundMoney(double refundMoney) {
        RefundMoney = refundMoney;
    }

    public void setSpecMappingId(long specMappingId) {
        SpecMappingId = specMappingId;
    }
}
