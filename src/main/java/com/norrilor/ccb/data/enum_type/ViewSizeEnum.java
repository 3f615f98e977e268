/*
 * Gives a reference width and height per view kind, several using the golden-ratio height 640 *
 * 0.618f, about 395.5.
 */
package com.norrilor.ccb.data.enum_type;

public enum ViewSizeEnum {
    ARTICLE_SINGLE(0, 640, 640 * 0.618f),
    ARTICLE_DOUBLE(1, 640, 640),
    ARTICLE_THREE(2, 640, 640 * 0.618f),
    AD_OF_LIST(3, 600, 230),
    SHOP_BANNER(4, 640, 640 * 0.618f),
    /**
     * SHOP_BANNER and AD_OF_DETAIL both carry id 4, so getId alone does not tell them apart.
     */
    AD_OF_DETAIL(4, 600, 230);

    private int id;
    private float width;
    private float height;

    private ViewSizeEnum(int id, float width, float height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public float getWidth() {
        return width;
    }
}
