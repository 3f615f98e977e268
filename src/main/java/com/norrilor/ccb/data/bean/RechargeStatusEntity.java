/*
 * Holds a recharge order's id and payment status, where, per the field comment, 1 means success
 * and 2 means failure.
 */
package com.norrilor.ccb.data.bean;

/**
 * 功能描述：充值状态
 */

public class RechargeStatusEntity {
    private String OrderId; //订单id
    /**
     * The default 0 before setPayStatue runs matches neither success nor failure.
     */
    private int PayStatue; //支付状态  1 代表成功 2 代表失敗

    public String getOrderId() {
        return OrderId;
    }

    public int getPayStatue() {
        return PayStatue;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setPayStatue(int payStatue) {
        PayStatue = payStatue;
    }
}
