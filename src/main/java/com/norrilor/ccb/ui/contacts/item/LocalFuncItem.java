/*
 * A list item with no data of its own that reports item type 5 and group key '~'.
 */
package com.norrilor.ccb.ui.contacts.item;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;

public class LocalFuncItem extends AbsContactItem {

    public LocalFuncItem() {
    }

    @Override
    public int getItemType() {
        return 5;
    }

    @Override
    public String belongsGroup() {
        return "~";
    }
}
