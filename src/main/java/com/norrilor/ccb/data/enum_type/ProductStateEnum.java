/*
 * Product states 0 to 2, plus NONE at -100, read through getValue.
 */
package com.norrilor.ccb.data.enum_type;

public enum ProductStateEnum {

    SAVED(0),
    BEFORE_SALE(1),
    SALE(2),
    NONE(-100);

    private int value;

    ProductStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
