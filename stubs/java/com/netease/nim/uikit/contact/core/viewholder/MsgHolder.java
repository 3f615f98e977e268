// Stand-in for NetEase IM UIKit's MsgHolder: a row for a session whose messages match a search.
package com.netease.nim.uikit.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.contact.core.item.MsgItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

public class MsgHolder extends AbsContactViewHolder<MsgItem> {

    private ContactRow row;

    @Override
    public View inflate(LayoutInflater inflater) {
        row = new ContactRow(inflater.getContext());
        row.desc.setVisibility(View.VISIBLE);
        return row.root;
    }

    /** The session's avatar and name, and the matching message, or how many match. */
    @Override
    public void refresh(ContactDataAdapter adapter, int position, MsgItem item) {
        MsgIndexRecord record = item.getRecord();
        row.head.loadBuddyAvatar(item.getContact().getContactId());
        row.name.setText(item.getContact().getDisplayName());
        row.desc.setText(record.getCount() > 1
                ? context.getString(R.string.nim_search_msg_count, record.getCount())
                : record.getMessage().getContent());
    }
}
