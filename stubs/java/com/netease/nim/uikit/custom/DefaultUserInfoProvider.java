// Stand-in for NetEase IM UIKit's DefaultUserInfoProvider: users' cards for the SDK and the UIKit, from NimUserInfoCache.
package com.netease.nim.uikit.custom;

import android.content.Context;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class DefaultUserInfoProvider implements UserInfoProvider {

    /** The cards come from the SDK, which needs no context here. */
    public DefaultUserInfoProvider(Context context) {
    }

    @Override
    public UserInfo getUserInfo(String account) {
        return NimUserInfoCache.getInstance().getUserInfo(account);
    }

    @Override
    public int getDefaultIconResId() {
        return R.drawable.nim_avatar_default;
    }
}
