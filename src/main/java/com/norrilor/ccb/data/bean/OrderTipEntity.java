/*
 * Carries one order notice: the order id, an int optionType code, and three Accid strings for
 * member, option and seller. It is a Serializable holder with no logic, and every field is null or
 * 0 until set.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

public class OrderTipEntity implements Serializable {

    /**
     * Unlike the other order beans, these fields use lowercase names, so their accessors read
     * getMemberAccid, getOrderId and so on.
     */
    private String memberAccid;
    private String optionAccid;
    private int optionType;
    private String orderId;
    private String sellerAccid;

    public String getMemberAccid() {
        return memberAccid;
    }

    public String getOptionAccid() {
        return optionAccid;
    }

    public int getOptionType() {
        return optionType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSellerAccid() {
        return sellerAccid;
    }

    public void setMemberAccid(String memberAccid) {
        this.memberAccid = memberAccid;
    }

    public void setOptionAccid(String optionAccid) {
        this.optionAccid = optionAccid;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSellerAccid(String sellerAccid) {
        this.sellerAccid = sellerAccid;
    }

}
