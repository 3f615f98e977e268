/*
 * Holds visibility-permission codes 0 to 3 with their labels; there is no code-to-constant lookup,
 * so callers match getType themselves.
 */
package com.norrilor.ccb.data.enum_type;

/**
 * 身边动态可见权限
 * 0	全部可见
 * 1	仅自己可见
 * 2	部分可见
 * 3	不给谁看
 */
public enum ViewPowerEnum {
    POWER_TYPE_ALL(0, "全部可见"),
    POWER_TYPE_PRIVATE(1, "仅自己可见"),
    POWER_TYPE_ONLY(2, "部分可见"),
    POWER_TYPE_SHIELD(3, "不给谁看");

    private int type;
    private String typeString;

    private ViewPowerEnum(int type, String typeString) {
        this.type = type;
        this.typeString = typeString;
    }

    public int getType() {
        return type;
    }

    public String getTypeString() {
        return typeString;
    }
}
