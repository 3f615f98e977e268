/*
 * Pairs search-category codes with a label and an icon resource; typeOfValue turns a code into its
 * constant and falls back to UNKNOWN.
 */
package com.norrilor.ccb.data.enum_type;

import com.norrilor.ccb.R;

public enum SearchTypeEnum {
    GO_SHOPPING(1, "店铺", R.drawable.search_shop_icon),
    DYNAMIC(7, "身边动态", R.drawable.search_moment_icon),
    SERVICE(3, "近来帮", R.drawable.search_service_icon),
    /**
     * PRODUCT has an empty label and a zero drawable, and UNKNOWN has a null label, so callers
     * reading getName or getDrawable meet these cases.
     */
    PRODUCT(2, "", 0),

    UNKNOWN(0, null, 0);

    private int value;
    private String name;
    private int drawable;

    private SearchTypeEnum(int value, String name, int drawable) {
        this.value = value;
        this.name = name;
        this.drawable = drawable;
    }

    /**
     * Scans values() linearly, so a code with no constant, such as 4, yields UNKNOWN and never
     * null.
     */
    public static SearchTypeEnum typeOfValue(int value) {
        for (SearchTypeEnum ste : values()) {
            if (ste.getValue() == value) {
                return ste;
            }
        }

        return UNKNOWN;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
