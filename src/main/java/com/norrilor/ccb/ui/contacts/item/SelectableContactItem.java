/*
 * Wraps an IContact as a list item with item type 8 and group key '?'. Its selected flag starts
 * false and changes only through setSelected.
 */
package com.norrilor.ccb.ui.contacts.item;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.IContact;

public class SelectableContactItem extends AbsContactItem {
    private final IContact contact;
    private boolean selected;

    public SelectableContactItem(IContact contact) {
        this.contact = contact;
    }

    public IContact getContact() {
        return this.contact;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public int getItemType() {
        return 8;
    }

    public String belongsGroup() {
        return "?";
    }
}
