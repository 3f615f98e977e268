/*
 * Pairs an order's String id with an int PayStatue code. It is a plain holder, not Serializable,
 * with both values null or 0 until set.
 */
package com.norrilor.ccb.data.bean;

public class OrderStateEntity {

    private String OrderId;
    private int PayStatue;

    public String getOrderId() {
        return OrderId;
    }

    public int getPayStatue() {
        return PayStatue;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public void setPayStatue(int PayStatue) {
        this.PayStatue = PayStatue;
    }
}
