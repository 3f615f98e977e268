/*
 * Wraps a stored phone contact as a list item with item type 6 and group key '~', plus an invited
 * flag that lives only on this item object.
 */
package com.norrilor.ccb.ui.contacts.item;

import com.norrilor.ccb.data.db.LContactBean;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;

public class LocalContactItem extends AbsContactItem {

    private LContactBean bean;
    /**
     * Set after a successful invite so the row is redrawn as already invited.
     */
    private boolean invited = false;

    public LocalContactItem(LContactBean bean) {
        this.bean = bean;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    public boolean isInvited() {
        return invited;
    }

    public LContactBean getBean() {
        return bean;
    }

    @Override
    public int getItemType() {
        return 6;
    }

    @Override
    public String belongsGroup() {
        return "~";
    }
}
