/*
 * Sex codes as ints. ordinal() differs from getValue(), and UNKNOWN is -1, so convert by value.
 */
package com.norrilor.ccb.data.enum_type;

/**
 * 性别：0 女，1 男；UNKNOWN 为不限
 */
public enum SexEnum {
    GIRL(0),
    BOY(1),
    UNKNOWN(-1);

    private int value;

    SexEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
