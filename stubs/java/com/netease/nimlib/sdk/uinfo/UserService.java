// Stand-in for the NetEase IM SDK: reads and updates users' cards.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

public interface UserService {
    /** The stored card of the account; null when it has none. */
    NimUserInfo getUserInfo(String account);

    /** The cards of those accounts that have one. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /** Updates the current account's card. */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
