// Stand-in for NetEase IM UIKit's ContactSearch: does a user or a friend match a contact search.
package com.netease.nim.uikit.contact.core.provider;

import com.netease.nim.uikit.contact.core.query.TextQuery;
import com.netease.nim.uikit.contact.core.query.TextSearcher;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider.UserInfo;

public class ContactSearch {

    /** The user's name or account holds the query. */
    public static boolean hitUser(UserInfo user, TextQuery query) {
        return user != null && (TextSearcher.contains(query.t9, user.getName(), query.text)
                || TextSearcher.contains(query.t9, user.getAccount(), query.text));
    }

    /** The name the current account gave the friend holds the query. */
    public static boolean hitFriend(Friend friend, TextQuery query) {
        return friend != null && TextSearcher.contains(query.t9, friend.getAlias(), query.text);
    }
}
