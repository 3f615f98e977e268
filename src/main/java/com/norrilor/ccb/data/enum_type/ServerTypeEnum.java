/*
 * Maps supply and demand type codes to icon and title resource ids for two display sets, the sv
 * pair and the sm pair; typeofType resolves a code to its constant and defaults to NONE.
 */
package com.norrilor.ccb.data.enum_type;

import com.norrilor.ccb.R;

public enum ServerTypeEnum {
    /**
     * Every constant has 0 for both sv ids, and NONE has 0 for all four, so a zero id here stands
     * for no resource, as 0 is never a valid Android resource id.
     */
    NONE(0, 0, 0, 0, 0),
    SUPPLY(1, 0, 0, R.drawable.ic_sm_receive, R.string.receive_advertising),
    DEMAND(2, 0, 0, R.drawable.ic_sm_find, R.string.find_self_media);

    private int type;
    private int svIconResId;
    private int svTitleResId;
    private int smIconResId;
    private int smTitleResId;

    private ServerTypeEnum(int type, int svIconResId, int svTitleResId, int smIconResId, int smTitleResId) {
        this.type = type;
        this.svIconResId = svIconResId;
        this.svTitleResId = svTitleResId;
        this.smIconResId = smIconResId;
        this.smTitleResId = smTitleResId;
    }

    /**
     * Any code outside 0 to 2 returns NONE rather than null.
     */
    public static ServerTypeEnum typeofType(int type) {
        for (ServerTypeEnum ste : values()) {
            if (ste.getType() == type) {
                return ste;
            }

        }

        return NONE;

    }

    public int getSmIconResId() {
        return smIconResId;
    }

    public int getSmTitleResId() {
        return smTitleResId;
    }

    public int getSvIconResId() {
        return svIconResId;
    }

    public int getSvTitleResId() {
        return svTitleResId;
    }

    public int getType() {
        return type;
    }
}
