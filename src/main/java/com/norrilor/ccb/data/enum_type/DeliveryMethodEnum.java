/*
 * Delivery choices 0 to 2, each with a string resource for its label; typeofValue maps a stored
 * code back to its constant.
 */
package com.norrilor.ccb.data.enum_type;

import com.norrilor.ccb.R;

public enum DeliveryMethodEnum {

    //选择全部
    ALL(0, R.string.select_all),
    //送货到家
    DELIVERY_HOME(1, R.string.service_home),
    //上门自提
    OWN_DELIVERY(2, R.string.service_door2door),
    ;

    private int value;
    private int resId;

    DeliveryMethodEnum(int value, int resId) {
        this.value = value;
        this.resId = resId;
    }

    /**
     * Unknown codes fall back to ALL, the select-all entry, so the result is never null.
     */
    public static DeliveryMethodEnum typeofValue(int value) {
        for (DeliveryMethodEnum type : DeliveryMethodEnum.values()) {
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
