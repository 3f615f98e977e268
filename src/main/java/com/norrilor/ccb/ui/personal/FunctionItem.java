package com.norrilor.ccb.ui.personal;

/**
 * One entry of a function grid: an icon and the name the click handlers match on.
 */
public class FunctionItem {

    private final int iconRes;
    private final String name;

    public FunctionItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }
}
