// Stand-in for the NetEase IM SDK: another client (PC, web, mobile) where the current account is logged in.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public interface OnlineClient extends Serializable {
    /** 1/2 mobile, 4 PC, 16 web. */
    int getClientType();
}
