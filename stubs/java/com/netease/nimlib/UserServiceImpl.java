// Stand-in for the NetEase IM SDK: UserService over the user cards of the in-process cloud.
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class UserServiceImpl implements UserService {
    @Override
    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : LocalCloud.userInfos.get(account.toLowerCase());
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = getUserInfo(account);
            if (info != null) {
                found.add(info);
            }
        }
        return LocalFuture.of(ResponseCode.RES_SUCCESS, found);
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (LocalCloud.account == null) {
            return LocalFuture.of(ResponseCode.RES_ETIMEOUT, null);
        }
        LocalCloud.updateUserInfo(LocalCloud.account, fields);
        return LocalFuture.of(ResponseCode.RES_SUCCESS, null);
    }
}
