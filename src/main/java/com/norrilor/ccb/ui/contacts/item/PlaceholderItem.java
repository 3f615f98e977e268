/*
 * A list item with no data that reports item type 7 and a null group key.
 */
package com.norrilor.ccb.ui.contacts.item;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;

public class PlaceholderItem extends AbsContactItem {
    public PlaceholderItem() {
    }

    public int getItemType() {
        return 7;
    }

    public String belongsGroup() {
        return null;
    }
}
