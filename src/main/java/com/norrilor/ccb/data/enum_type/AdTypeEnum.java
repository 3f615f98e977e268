/*
 * Ad placement kinds, each holding an id, a string resource for its label, a float width and
 * height, and a maximum count; typeofId looks a kind up by id.
 */
package com.norrilor.ccb.data.enum_type;

import com.norrilor.ccb.R;

public enum AdTypeEnum {

    /**
     * BANNER is also the fallback of typeofId, so an unknown id such as 7 yields these values.
     */
    BANNER(1, R.string.ad_banner, 640.0F, 320.0F, 6),
    LIST(2, R.string.ad_list, 600.0F, 230.0F, 0),
    SELF_MEDIA(3, R.string.ad_shelf_media, 640.0F, 320.0F, 0);

    private int id;
    private int resId;
    private float width;
    private float height;
    private int maxCount;

    AdTypeEnum(int id, int resId, float width, float height, int maxCount) {
        this.id = id;
        this.resId = resId;
        this.width = width;
        this.height = height;
        this.maxCount = maxCount;
    }

    /**
     * Scans values() in order and returns the first kind whose id matches, otherwise BANNER, so
     * the result is never null.
     */
    public static AdTypeEnum typeofId(int id) {
        for (AdTypeEnum type : AdTypeEnum.values()) {
            if (type.getId() == id) {
                return type;
            }
        }

        return BANNER;
    }

    public float getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getResId() {
        return resId;
    }

    public float getWidth() {
        return width;
    }
}
