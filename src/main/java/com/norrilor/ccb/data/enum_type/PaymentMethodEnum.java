/*
 * Payment choices 0 to 2 with string resources for their labels; typeofValue maps a stored code
 * back to its constant.
 */
package com.norrilor.ccb.data.enum_type;

import com.norrilor.ccb.R;

public enum PaymentMethodEnum {

    ALL(0, R.string.all),
    //在线支付
    ONLINE(1, R.string.pay_online),
    //线下支付
    OFFLINE(2, R.string.pay_offline),
    ;

    private int value;
    private int resId;

    PaymentMethodEnum(int value, int resId) {
        this.value = value;
        this.resId = resId;
    }

    /**
     * Falls back to ALL for an unknown code such as 5, so the result is never null.
     */
    public static PaymentMethodEnum typeofValue(int value) {
        for (PaymentMethodEnum type : PaymentMethodEnum.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        return ALL;
    }

    public int getNameResId() {
        return resId;
    }

    public int getValue() {
        return value;
    }

}
