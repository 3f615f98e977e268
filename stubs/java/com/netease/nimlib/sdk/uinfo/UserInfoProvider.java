// Stand-in for the NetEase IM SDK: supplies the name and avatar of an account (the app's provider goes in SDKOptions).
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);

    /** The avatar shown for an account that has none. */
    int getDefaultIconResId();

    interface UserInfo {
        String getAccount();

        String getName();

        String getAvatar();
    }
}
