// Stand-in for NetEase IM UIKit's AbsContactItem: one row of a contact list, with its type and group.
package com.netease.nim.uikit.contact.core.item;

public abstract class AbsContactItem {

    /** The row type; the adapter draws it with the view holder added for this type. */
    public abstract int getItemType();

    /** The group the row is listed under (see ContactGroupStrategy); null for the top group. */
    public abstract String belongsGroup();
}
