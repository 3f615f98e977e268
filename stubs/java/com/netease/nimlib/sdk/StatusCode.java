// Stand-in for the NetEase IM SDK: the online status of the IM client.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    NET_BROKEN,
    CONNECTING,
    LOGINING,
    LOGINED,
    /** Another client of the account took over; the client stays out until a new login. */
    KICKOUT;

    /** True for the states the client will not leave by logging in again on its own. */
    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
