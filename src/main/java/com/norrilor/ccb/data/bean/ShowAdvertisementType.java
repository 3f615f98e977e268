/*
 * Pairs an int Id with a boolean ShowType flag; until set, they read as 0 and false.
 */
package com.norrilor.ccb.data.bean;

public class ShowAdvertisementType {
    private int Id;
    private boolean ShowType;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public boolean isShowType() {
        return ShowType;
    }

    public void setShowType(boolean showType) {
        ShowType = showType;
    }
}
