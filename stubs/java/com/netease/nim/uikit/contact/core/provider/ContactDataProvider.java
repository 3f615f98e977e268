// Stand-in for NetEase IM UIKit's ContactDataProvider: contact rows of the asked kinds, leaving one account out.
package com.netease.nim.uikit.contact.core.provider;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.contact.core.query.TextQuery;

import java.util.ArrayList;
import java.util.List;

public class ContactDataProvider implements IContactDataProvider {

    private final String excludedAccount;
    private final int[] itemTypes;

    /**
     * Each item type is read as flags: 1 friends, 2 teams, 4 messages (so 9 asks for friends).
     * Contacts with excludedAccount are left out.
     */
    public ContactDataProvider(String excludedAccount, int... itemTypes) {
        this.excludedAccount = excludedAccount;
        this.itemTypes = itemTypes;
    }

    @Override
    public List<AbsContactItem> provide(TextQuery query) {
        int flags = 0;
        for (int type : itemTypes) {
            flags |= type;
        }
        List<AbsContactItem> items = new ArrayList<>();
        if ((flags & 1) != 0) {
            items.addAll(UserDataProvider.provide(query));
        }
        if ((flags & 2) != 0) {
            items.addAll(TeamDataProvider.provide(query, 2));
        }
        if ((flags & 4) != 0) {
            items.addAll(MsgDataProvider.provide(query));
        }
        List<AbsContactItem> kept = new ArrayList<>();
        for (AbsContactItem item : items) {
            if (!(item instanceof ContactItem)
                    || !((ContactItem) item).getContact().getContactId().equalsIgnoreCase(excludedAccount)) {
                kept.add(item);
            }
        }
        return kept;
    }
}
