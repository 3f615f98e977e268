/*
 * Builds list items for the stored contacts that the DAO reports as not friends, filtered by an
 * optional text query. It records the size of the last result in a static counter that
 * getResultCount reads.
 */
package com.norrilor.ccb.ui.contacts.providers;

import com.norrilor.ccb.data.db.LContactBean;
import com.norrilor.ccb.data.db.LContactDao;
import com.norrilor.ccb.ui.contacts.item.LocalContactItem;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.query.TextQuery;
import com.netease.nim.uikit.contact.core.query.TextSearcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotFriendSearcher {

    /**
     * Shared by all callers. It holds the size of the most recent search result and stays 0 until
     * the first search.
     */
    private static int resultCount = 0;

    public static final int getResultCount() {
        return resultCount;
    }

    public static final List<AbsContactItem> search(TextQuery query) {
        List<LContactBean> contacts = queryNotFriends(query);
        List<AbsContactItem> list = new ArrayList<>(contacts.size());
        for (LContactBean bean : contacts) {
            list.add(new LocalContactItem(bean));
        }
        resultCount = list.size();

        return list;
    }

    private static final List<LContactBean> queryNotFriends(TextQuery query) {
        List<LContactBean> contacts = LContactDao.queryAllNotFriendContact();
        // A null query keeps every non-friend contact.
        if (query != null) {
            Iterator<LContactBean> iterator = contacts.iterator();

            while (iterator.hasNext()) {
                LContactBean info = iterator.next();
                boolean hit = false;
                // The name is tried first. The phone is then matched on its decimal string, so a
                // query made of digits can match on the number alone.
                if (TextSearcher.contains(query.t9, info.getName(), query.text)) {
                    hit = true;
                } else {
                    hit = TextSearcher.contains(query.t9, "" + info.getPhone(), query.text);
                }

                if (!hit) {
                    iterator.remove();
                }
            }
        }

        return contacts;
    }
}
