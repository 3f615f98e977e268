/*
 * Payment states 0 and 1, each with a string resource for its label; stateOfValue looks a state up
 * from a stored value.
 */
package com.norrilor.ccb.data.enum_type;

import com.norrilor.ccb.R;

public enum PayStateEnum {

    //未支付
    UNPAID(0, R.string.un_paid),
    //已支付
    PAID(1,R.string.paid);

    private int value;
    private int resId;

    PayStateEnum(int value, int resId) {
        this.value = value;
        this.resId = resId;
    }

    /**
     * Any code other than 1 resolves to UNPAID, including unexpected ones such as -1, so the
     * result is never null.
     */
    public static PayStateEnum stateOfValue(int value) {
        for (PayStateEnum type : PayStateEnum.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        return UNPAID;
    }

    public int getResId() {
        return resId;
    }

    public int getValue() {
        return value;
    }
}
