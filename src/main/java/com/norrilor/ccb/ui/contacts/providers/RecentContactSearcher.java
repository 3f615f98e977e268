/*
 * Turns the list of recent sessions into selectable contact items. It loads the recent contacts in
 * one call, sorts them and resolves each one to user info, dropping entries that have none. When a
 * query is given, it keeps only users whose own fields or cached friend record match it.
 */
package com.norrilor.ccb.ui.contacts.providers;

import com.norrilor.ccb.ui.contacts.item.SelectableContactItem;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.provider.ContactSearch;
import com.netease.nim.uikit.contact.core.query.TextQuery;
import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RecentContactSearcher {

    /**
     * Built once in the static block below. It sorts by the lowest bit of the tag first, then by
     * time, newest first.
     */
    private static Comparator<RecentContact> RECENT_COMPARATOR;

    public static final List<AbsContactItem> search(TextQuery query) {
        List<UserInfoProvider.UserInfo> users = queryRecentUsers(query);
        List<AbsContactItem> list = new ArrayList<>(users.size());
        for (UserInfoProvider.UserInfo userInfo : users) {
            list.add(new SelectableContactItem(ContactHelper.makeContactFromUserInfo(userInfo)));
        }

        return list;
    }

    static {
        RECENT_COMPARATOR = new Comparator<RecentContact>() {
            public int compareRecent(RecentContact lhs, RecentContact rhs) {
                // Entries with the lowest tag bit set come before entries without it; e.g. lhs tag
                // 1 and rhs tag 0 give c = 1 and a result of -1. When the bits are equal, times
                // 200 and 100 give c = 100 and -1, so the later time sorts first.
                long c = (lhs.getTag() & 1L) - (rhs.getTag() & 1L);
                return c != 0L ? (c > 0L ? -1 : 1) : (c = lhs.getTime() - rhs.getTime()) == 0L ? 0 : (c > 0L ? -1 : 1);
            }

            @Override
            public int compare(RecentContact lhs, RecentContact rhs) {
                return compareRecent(lhs, rhs);
            }
        };
    }

    private static void sortRecent(List<RecentContact> data) {
        // A null or empty list is left as it is.
        if (data != null && data.size() != 0) {
            Collections.sort(data, RECENT_COMPARATOR);
        }
    }

    private static final List<UserInfoProvider.UserInfo> queryRecentUsers(TextQuery query) {
        List<RecentContact> contacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        List<UserInfoProvider.UserInfo> users = new ArrayList<>();
        if (contacts != null) {
            // Sorts the returned list in place before users are built, so the result order follows
            // the comparator.
            sortRecent(contacts);
            for (RecentContact recentContact : contacts) {
                // Contacts the provider cannot resolve are dropped.
                UserInfoProvider.UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(recentContact.getContactId());
                if (info != null) {
                    users.add(info);
                }
            }
        }

        if (query != null) {
            Iterator<UserInfoProvider.UserInfo> iterator = users.iterator();

            while (iterator.hasNext()) {
                UserInfoProvider.UserInfo info = iterator.next();
                boolean hit = false;
                if (ContactSearch.hitUser(info, query)) {
                    hit = true;
                } else {
                    // The friend record is checked only when the user fields do not match, so a
                    // match can also come from data kept on the friend entry.
                    Friend friend = FriendDataCache.getInstance().getFriendByAccount(info.getAccount());
                    if (friend != null && ContactSearch.hitFriend(friend, query)) {
                        hit = true;
                    }
                }

                if (!hit) {
                    iterator.remove();
                }
            }
        }

        return users;
    }
}
