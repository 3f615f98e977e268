// Stand-in for NetEase IM UIKit's ContactProvider: facts about the current account's friends.
package com.netease.nim.uikit.contact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

public class ContactProvider {

    public int getMyFriendsCount() {
        return NIMClient.getService(FriendService.class).getFriendAccounts().size();
    }
}
