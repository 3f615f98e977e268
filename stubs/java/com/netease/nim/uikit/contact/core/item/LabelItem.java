// Stand-in for NetEase IM UIKit's label row: the title shown above a group of contacts.
package com.netease.nim.uikit.contact.core.item;

public class LabelItem extends AbsContactItem {

    /** Row type of group titles. */
    public static final int TYPE = -1;

    private final String text;

    public LabelItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    @Override
    public String belongsGroup() {
        return null;
    }
}
