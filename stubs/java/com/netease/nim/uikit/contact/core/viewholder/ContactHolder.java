// Stand-in for NetEase IM UIKit's ContactHolder: a row with a user's or team's avatar and name.
package com.netease.nim.uikit.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.IContact;

public class ContactHolder extends AbsContactViewHolder<ContactItem> {

    private ContactRow row;

    @Override
    public View inflate(LayoutInflater inflater) {
        row = new ContactRow(inflater.getContext());
        return row.root;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactItem item) {
        IContact contact = item.getContact();
        if (contact.getContactType() == IContact.Type.Team) {
            row.head.loadTeamIconByTeam(TeamDataCache.getInstance().getTeamById(contact.getContactId()));
        } else {
            row.head.loadBuddyAvatar(contact.getContactId());
        }
        row.name.setText(contact.getDisplayName());
    }
}
