// Stand-in for the NetEase IM SDK: AuthService and AuthServiceObserver over the in-process cloud.
package com.netease.nimlib;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.List;

class AuthServiceImpl implements AuthService, AuthServiceObserver {
    /** Any non-empty account and token log in; the observers hear LOGINING, then LOGINED or UNLOGIN. */
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return LocalFuture.of(LocalCloud.login(info), info);
    }

    @Override
    public void logout() {
        LocalCloud.logout();
    }

    @Override
    public int getKickedClientType() {
        return LocalCloud.kickedClientType;
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        LocalCloud.observe(LocalCloud.statusObservers, observer, register);
    }

    @Override
    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        LocalCloud.observe(LocalCloud.clientsObservers, observer, register);
    }
}
