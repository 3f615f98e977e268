// Stand-in for the NetEase IM SDK: a friend in an account's store.
package com.netease.nimlib;

import com.netease.nimlib.sdk.friend.model.Friend;

class LocalFriend implements Friend {
    private final String account;

    LocalFriend(String account) {
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    /** No alias is ever set here. */
    @Override
    public String getAlias() {
        // Always empty here; the SDK returns the alias set for this friend.
        return "";
    }
}
