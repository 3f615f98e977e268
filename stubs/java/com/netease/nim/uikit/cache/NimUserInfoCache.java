// Stand-in for NetEase IM UIKit's NimUserInfoCache: users' cards and names, fetched through the SDK's UserService.
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NimUserInfoCache {

    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    /** What each fetched card showed, to tell UserInfoHelper's observers which cards changed. */
    private final Map<String, String> seen = new HashMap<>();

    private static UserService service() {
        return NIMClient.getService(UserService.class);
    }

    /** The card kept for the account; null when there is none. */
    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : service().getUserInfo(account);
    }

    public boolean hasUser(String account) {
        return getUserInfo(account) != null;
    }

    /** The user's name, or the account when the user has none. */
    public String getUserName(String account) {
        NimUserInfo info = getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    /** The name the current account gave this friend, else the user's name. */
    public String getUserDisplayName(String account) {
        Friend friend = FriendDataCache.getInstance().getFriendByAccount(account);
        if (friend != null && !TextUtils.isEmpty(friend.getAlias())) {
            return friend.getAlias();
        }
        return getUserName(account);
    }

    /** Fetches the card; the callback gets null when the account has none. */
    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        getUserInfoFromRemote(Collections.singletonList(account), new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> infos) {
                if (callback != null) {
                    callback.onSuccess(infos == null || infos.isEmpty() ? null : infos.get(0));
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    /** Fetches the cards of those accounts that have one. */
    public void getUserInfoFromRemote(List<String> accounts, final RequestCallback<List<NimUserInfo>> callback) {
        service().fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> infos) {
                noteChanges(infos);
                if (callback != null) {
                    callback.onSuccess(infos);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    /**
     * Observers hear of a changed card only after a fetch made through this class, and only for an
     * account fetched before, since its first fetch has nothing to compare with; the UIKit's cache
     * passes on the SDK's user-info update events instead.
     */
    private void noteChanges(List<NimUserInfo> infos) {
        if (infos == null) {
            return;
        }
        List<String> changed = new ArrayList<>();
        for (NimUserInfo info : infos) {
            String shown = info.getName() + "|" + info.getAvatar() + "|" + info.getSignature() + "|"
                    + info.getGenderEnum() + "|" + info.getExtension();
            String before = seen.put(info.getAccount(), shown);
            if (before != null && !before.equals(shown)) {
                changed.add(info.getAccount());
            }
        }
        if (!changed.isEmpty()) {
            UserInfoHelper.notifyChanged(changed);
        }
    }
}
