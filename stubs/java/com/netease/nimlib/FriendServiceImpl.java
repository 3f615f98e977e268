// Stand-in for the NetEase IM SDK: FriendService over the current account's store in the in-process cloud.
package com.netease.nimlib;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FriendServiceImpl implements FriendService {
    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        String me = LocalCloud.account;
        if (me == null) {
            return LocalFuture.of(ResponseCode.RES_ETIMEOUT, null);
        }
        if (TextUtils.isEmpty(data.getAccount()) || me.equalsIgnoreCase(data.getAccount())) {
            return LocalFuture.of(ResponseCode.RES_EPARAM, null);
        }
        // A verify request goes to the other side to answer; only a direct add makes friends now.
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            String other = data.getAccount().toLowerCase();
            LocalCloud.box(me).friends.put(other, new LocalFriend(other));
            LocalCloud.box(other).friends.put(me, new LocalFriend(me));
        }
        // For a verify request nothing reaches the other account here, while the real SDK delivers
        // it a friend request to accept or decline.
        return LocalFuture.of(ResponseCode.RES_SUCCESS, null);
    }

    @Override
    public InvocationFuture<Void> deleteFriend(String account) {
        String me = LocalCloud.account;
        if (me == null) {
            return LocalFuture.of(ResponseCode.RES_ETIMEOUT, null);
        }
        String other = account.toLowerCase();
        LocalCloud.box(me).friends.remove(other);
        LocalCloud.box(other).friends.remove(me);
        return LocalFuture.of(ResponseCode.RES_SUCCESS, null);
    }

    @Override
    public boolean isMyFriend(String account) {
        LocalCloud.Box box = LocalCloud.current();
        return box != null && account != null && box.friends.containsKey(account.toLowerCase());
    }

    @Override
    public List<String> getFriendAccounts() {
        LocalCloud.Box box = LocalCloud.current();
        return box == null ? Collections.<String>emptyList() : new ArrayList<>(box.friends.keySet());
    }

    @Override
    public Friend getFriendByAccount(String account) {
        LocalCloud.Box box = LocalCloud.current();
        return box == null || account == null ? null : box.friends.get(account.toLowerCase());
    }

    @Override
    public InvocationFuture<Void> addToBlackList(String account) {
        LocalCloud.Box box = LocalCloud.current();
        if (box == null) {
            return LocalFuture.of(ResponseCode.RES_ETIMEOUT, null);
        }
        box.blackList.add(account.toLowerCase());
        return LocalFuture.of(ResponseCode.RES_SUCCESS, null);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        LocalCloud.Box box = LocalCloud.current();
        if (box == null) {
            return LocalFuture.of(ResponseCode.RES_ETIMEOUT, null);
        }
        box.blackList.remove(account.toLowerCase());
        return LocalFuture.of(ResponseCode.RES_SUCCESS, null);
    }

    @Override
    public boolean isInBlackList(String account) {
        LocalCloud.Box box = LocalCloud.current();
        return box != null && account != null && box.blackList.contains(account.toLowerCase());
    }

    @Override
    public List<String> getBlackList() {
        LocalCloud.Box box = LocalCloud.current();
        return box == null ? Collections.<String>emptyList() : new ArrayList<>(box.blackList);
    }
}
