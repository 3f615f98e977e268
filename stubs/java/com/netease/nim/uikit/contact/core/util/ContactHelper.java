// Stand-in for NetEase IM UIKit's ContactHelper: makes contacts out of users.
package com.netease.nim.uikit.contact.core.util;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider.UserInfo;

public class ContactHelper {

    public static IContact makeContactFromUserInfo(UserInfo userInfo) {
        return makeContactFromAccount(userInfo.getAccount());
    }

    /** A user contact named as the current account sees the user (alias, name, or account). */
    public static IContact makeContactFromAccount(final String account) {
        return new IContact() {
            @Override
            public String getContactId() {
                return account;
            }

            @Override
            public int getContactType() {
                return Type.Friend;
            }

            @Override
            public String getDisplayName() {
                return NimUserInfoCache.getInstance().getUserDisplayName(account);
            }
        };
    }
}
