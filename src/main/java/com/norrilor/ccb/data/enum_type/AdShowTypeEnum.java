/*
 * Display states for ads, each carrying an int code from -1 (all) through 2, read back with
 * getValue.
 */
package com.norrilor.ccb.data.enum_type;

public enum AdShowTypeEnum {

    //全部
    ALL(-1),
    //不显示
    NOT_SHOW(0),
    //显示中
    SHOWING(1),
    //已审核不显示
    NOT_SHOW_AUDITED(2);

    private int value;

    AdShowTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
