/*
 * Builds contact search results by running one text query against each configured contact type in
 * turn and concatenating what each source returns. The constructor stores the type codes, provide
 * walks them in their given order, and loadProviderItems maps one code to the source that answers
 * it. Unknown codes contribute nothing, and a duplicated code queries the same source twice, so
 * its items appear twice.
 */
package com.norrilor.ccb.ui.contacts;

import com.norrilor.ccb.ui.contacts.item.LocalFuncItem;
import com.norrilor.ccb.ui.contacts.providers.NotFriendSearcher;
import com.norrilor.ccb.ui.contacts.providers.RecentContactSearcher;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.provider.MsgDataProvider;
import com.netease.nim.uikit.contact.core.provider.TeamDataProvider;
import com.netease.nim.uikit.contact.core.provider.UserDataProvider;
import com.netease.nim.uikit.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.contact.core.query.TextQuery;

import java.util.ArrayList;
import java.util.List;

public class ContactDataProvider2 implements IContactDataProvider {
    private int[] types;

    public ContactDataProvider2(int... types) {
        this.types = types;
    }

    /**
     * The Team type and the two codes grouped with it all go to TeamDataProvider, which also
     * receives the code; code 5 ignores the query and yields a single local function entry.
     */
    private final List<AbsContactItem> loadProviderItems(int type, TextQuery query) {
        List<AbsContactItem> items;
        switch (type) {
            case IContact.Type.Team:
            case 131073:
            case 131074:
                items = TeamDataProvider.provide(query, type);
                break;
            case 4:
                items = MsgDataProvider.provide(query);
                break;
            case IContact.Type.Friend:
                items = UserDataProvider.provide(query);
                break;
            case 6:
                items = NotFriendSearcher.search(query);
                break;
            case 8:
                items = RecentContactSearcher.search(query);
                break;
            case 5:
                items = new ArrayList<>();
                items.add(new LocalFuncItem());
                break;
            default:
                items = new ArrayList<>();

        }

        return items;
    }

    @Override
    public List<AbsContactItem> provide(TextQuery query) {
        List<AbsContactItem> items = new ArrayList<>();
        int[] types = this.types;

        // For example, types {5, 8} give the local function item first, then the recent-contact
        // matches.
        for (int type : types) {
            items.addAll(this.loadProviderItems(type, query));
        }

        return items;
    }
}
