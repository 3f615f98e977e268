/*
 * Goods display modes, each tying an int value to a layout resource and a float width and height;
 * typeofValue maps a stored value to its mode.
 */
package com.norrilor.ccb.data.enum_type;

import com.norrilor.ccb.R;

public enum GoodsShowTypeEnum {

    /**
     * ROUTINE is the fallback of typeofValue, so an unknown value yields the single-item layout at
     * 640 by 640.
     */
    ROUTINE(0, R.layout.cm_display_model_single, 640.0F, 640.0F),
    DOUBLE(1, R.layout.cm_display_model_double_1, 320.0F, 320.0F),
    VERTICAL(2, R.layout.cm_display_model_list, 160.0F, 160.0F),
    IMAGE_AND_TEXT(3, R.layout.cm_display_model_img_and_text, 640.0F, 640.0F),
    VIDEO(4, R.layout.cm_display_model_video, 640.0F, 360.0F),
    UNKNOWN(5, R.string.unknown, 0.0F, 0.0F);

    private int value;
    private float width;
    private float height;
    private int layoutResId;

    GoodsShowTypeEnum(int value, int layoutResId, float width, float height) {
        this.value = value;
        this.width = width;
        this.height = height;
        this.layoutResId = layoutResId;
    }

    /**
     * Scans values() by value; for example, 4 gives VIDEO at 640 by 360, and 9 gives ROUTINE.
     */
    public static GoodsShowTypeEnum typeofValue(int value) {
        for (GoodsShowTypeEnum type : GoodsShowTypeEnum.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        return ROUTINE;
    }

    public float getHeight() {
        return height;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int getValue() {
        return value;
    }

    public float getWidth() {
        return width;
    }

}
