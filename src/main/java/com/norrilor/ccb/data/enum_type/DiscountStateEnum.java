/*
 * Discount filter states with codes -1 for all, 0 for no discount and 1 for discounted, read with
 * getValue.
 */
package com.norrilor.ccb.data.enum_type;

/**
 * 折扣
 */
public enum DiscountStateEnum {

    //全部
    All(-1),
    //不优惠
    UN_DISCOUNT(0),
    //优惠
    DISCOUNT(1),;

    private int value;

    DiscountStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


}
