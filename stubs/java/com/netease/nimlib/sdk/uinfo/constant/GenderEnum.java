// Stand-in for the NetEase IM SDK: a user's gender.
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    UNKNOWN(0), MALE(1), FEMALE(2);

    private final Integer value;

    GenderEnum(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    public static GenderEnum typeOfValue(Integer value) {
        for (GenderEnum g : values()) {
            if (g.value.equals(value)) {
                return g;
            }
        }
        return UNKNOWN;
    }
}
