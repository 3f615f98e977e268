// Stand-in for NetEase IM UIKit's UserDataProvider: the current account's friends as contact rows.
package com.netease.nim.uikit.contact.core.provider;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.query.TextQuery;
import com.netease.nim.uikit.contact.core.query.TextSearcher;
import com.netease.nim.uikit.contact.core.util.ContactHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserDataProvider {

    /** Friends (rows of type 1) whose card or alias matches the query; all of them for a null query. */
    public static List<AbsContactItem> provide(TextQuery query) {
        FriendService friends = NIMClient.getService(FriendService.class);
        List<AbsContactItem> items = new ArrayList<>();
        for (String account : friends.getFriendAccounts()) {
            if (query != null) {
                UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
                boolean hit = user != null ? ContactSearch.hitUser(user, query)
                        : TextSearcher.contains(query.t9, account, query.text);
                if (!hit && !ContactSearch.hitFriend(friends.getFriendByAccount(account), query)) {
                    continue;
                }
            }
            items.add(new ContactItem(ContactHelper.makeContactFromAccount(account), IContact.Type.Friend));
        }
        return items;
    }
}
