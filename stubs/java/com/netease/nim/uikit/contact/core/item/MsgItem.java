// Stand-in for NetEase IM UIKit's MsgItem: a session whose messages match a search, as a contact row.
package com.netease.nim.uikit.contact.core.item;

import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

public class MsgItem extends AbsContactItem {

    /** Row type of message search hits. */
    public static final int TYPE = 4;

    private final IContact contact;
    private final MsgIndexRecord record;

    public MsgItem(IContact contact, MsgIndexRecord record) {
        this.contact = contact;
        this.record = record;
    }

    public IContact getContact() {
        return contact;
    }

    public MsgIndexRecord getRecord() {
        return record;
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
