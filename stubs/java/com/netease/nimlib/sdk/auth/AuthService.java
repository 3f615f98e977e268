// Stand-in for the NetEase IM SDK: logs the IM client in and out.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();

    /** The type of the client that kicked this one out; 0 when none did. */
    int getKickedClientType();
}
