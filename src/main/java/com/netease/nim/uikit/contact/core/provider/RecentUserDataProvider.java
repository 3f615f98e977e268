/*
 * Builds the contact rows for recent contacts, optionally narrowed by a text query. query reads
 * the recent-contact list from the messaging service with a blocking call. It resolves each entry
 * to user info through the UI kit's provider and drops entries that match neither the user data
 * nor the cached friend data. provide then wraps each remaining user as a ContactItem, keeping the
 * recent-contact order.
 */
package com.netease.nim.uikit.contact.core.provider;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.query.TextQuery;
import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 最近联系人列表数据
 */
public class RecentUserDataProvider {
    /**
     * With a null query every resolved recent contact becomes an item, and an empty list comes
     * back when there are none.
     */
    public static final List<AbsContactItem> provide(TextQuery textQuery) {
        List<UserInfo> users=query(textQuery);
        List<AbsContactItem> items = new ArrayList<>(users.size());
        for (UserInfo user : users) {
            ContactItem item = new ContactItem(ContactHelper.makeContactFromUserInfo(user), 1);
            items.add(item);
        }
        return items;
    }

    /**
     * Blocks the calling thread until the recent-contact list is returned, so call it off the UI
     * thread.
     */
    private static final List<UserInfo> query(TextQuery textQuery){
        List<RecentContact> recentContacts= NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        List<UserInfo> users=new ArrayList<>();
        // A null result from the service is treated as no recent contacts, leaving users empty.
        if(recentContacts!=null){
            for(RecentContact recentContact: recentContacts){
                // Looked up by the contact account of each recent contact. Repeated accounts are
                // not merged.
                UserInfo user=NimUIKit.getUserInfoProvider().getUserInfo(recentContact.getContactId());
                users.add(user);
            }
        }
        // Removal uses the iterator so the list can shrink during the walk without a
        // ConcurrentModificationException.
        if (textQuery != null) {
            Iterator<UserInfo> iter = users.iterator();
            while (iter.hasNext()) {
                UserInfo user=iter.next();
                boolean shouldRemove;
                shouldRemove = !ContactSearch.hitUser(user, textQuery);
                // 用户未命中时再按好友信息匹配
                Friend friend=FriendDataCache.getInstance().getFriendByAccount(user.getAccount());
                // A user is kept if either check hits, e.g. a user who fails hitUser but whose
                // friend entry passes hitFriend stays; without a friend entry only hitUser
                // decides.
                if (friend != null) {
                    shouldRemove = shouldRemove && !ContactSearch.hitFriend(friend, textQuery);
                }
                if (!shouldRemove) {
                    continue;
                }
                iter.remove();
            }
        }
        return users;
    }
}
