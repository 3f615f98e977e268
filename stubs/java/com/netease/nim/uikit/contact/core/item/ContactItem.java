// Stand-in for NetEase IM UIKit's ContactItem: a user or team row, grouped by the first letter of its name.
package com.netease.nim.uikit.contact.core.item;

import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.query.PinYin;

public class ContactItem extends AbsContactItem {

    private final IContact contact;
    private final int dataItemType;
    private boolean select;

    public ContactItem(IContact contact, int dataItemType) {
        this.contact = contact;
        this.dataItemType = dataItemType;
    }

    public IContact getContact() {
        return contact;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        return dataItemType;
    }

    /** "A" to "Z" by the name's first letter (pinyin for Chinese), "~" for other names. */
    @Override
    public String belongsGroup() {
        String letters = PinYin.toPinyin(contact.getDisplayName()).toUpperCase();
        char first = letters.length() > 0 ? letters.charAt(0) : ' ';
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "~";
    }
}
