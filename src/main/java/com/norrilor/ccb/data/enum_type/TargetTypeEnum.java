/*
 * Maps target-type codes 0 to 15 to a label string resource; typeOfType converts a code to its
 * constant and falls back to NONE.
 */
package com.norrilor.ccb.data.enum_type;

import com.norrilor.ccb.R;

public enum TargetTypeEnum {
    NONE(0, R.string.custom_link),
    SELLER(1, R.string.seller_detail),
    PRODUCT(2, R.string.goods),
    /**
     * From HELP_SERVICE on, resId is 0, so getResId gives no label for these types.
     */
    HELP_SERVICE(3, 0),
    ARTICLE(4, 0),
    VENT(5, 0),
    EXPRESS(6, 0),
    MOMENTS(7, 0),
    SIMPLE_PRODUCT(8, 0),
    WE_MEDIA(9, 0),
    ADVERTISEMENT(10, 0),
    MEMBER(11, 0),
    COMMENT(12, 0),
    CERTIFICATE(13, 0),
    PURSE(14, 0),
    CHARITABLE(15, 0);

    int type;
    int resId;

    private TargetTypeEnum(int type, int resId) {
        this.type = type;
        this.resId = resId;
    }

    /**
     * Takes a long and widens each int code for the compare, so 7L gives MOMENTS and any value
     * outside 0 to 15 gives NONE.
     */
    public static TargetTypeEnum typeOfType(long type) {
        for (TargetTypeEnum tte : values()) {
            if (tte.getType() == type) {
                return tte;
            }
        }

        return NONE;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }
}
