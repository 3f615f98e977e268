/*
 * Describes display models by code, each with a layout resource and a reference width and height;
 * typeofValue resolves a code to its constant and falls back to UNKNOWN for unmatched codes.
 */
package com.norrilor.ccb.data.enum_type;

import com.norrilor.ccb.R;

public enum ShowTypeEnum {
    /**
     * Width and height give a 1:1 shape for most models and 640:360, i.e. 16:9, for VIDEO; UNKNOWN
     * has 0 for both.
     */
    ROUTINE(0, R.layout.cm_display_model_single, 640, 640),
    DOUBLE(1, R.layout.cm_display_model_double, 320, 320),
    VERTICAL(2, R.layout.cm_display_model_list, 160, 160),
    IMAGE_AND_TEXT(3, R.layout.cm_display_model_img_and_text, 640, 640),
    VIDEO(4, R.layout.cm_display_model_video, 640, 360),
    UNKNOWN(5, R.string.unknown, 0, 0);

    private int value;
    private float width;
    private float height;
    private int layoutResId;

    private ShowTypeEnum(int value, int layoutResId, float width, float height) {
        this.value = value;
        this.width = width;
        this.height = height;
        this.layoutResId = layoutResId;
    }

    /**
     * Linear scan by code, so typeofValue(4) returns VIDEO and typeofValue(9) returns UNKNOWN.
     */
    public static ShowTypeEnum typeofValue(int value) {
        for (ShowTypeEnum ste : values()) {
            if (ste.getValue() == value) {
                return ste;
            }
        }

        return UNKNOWN;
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
