/*
 * Groups an OrderId and a CouponCode with a list of OrderEntity records. Because it is
 * Serializable, every OrderEntity in that list must also be serializable for an instance to be
 * written out.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingOrderEntity implements Serializable{
    private String OrderId;
    private String CouponCode;

    public List<OrderEntity> getOrdersInfo() {
        return OrdersInfo;
    }

    public void setOrdersInfo(List<OrderEntity> OrdersInfo) {
        this.OrdersInfo = OrdersInfo;
    }

    /**
     * Null until setOrdersInfo runs; the getter returns this same list rather than a copy.
     */
    private List<OrderEntity> OrdersInfo;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String CouponCode) {
        this.CouponCode = CouponCode;
    }
}
