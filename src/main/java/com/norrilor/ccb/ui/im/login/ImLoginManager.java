/*
 * Logs out of NIM and sets the unread counter to zero, so no badge keeps the old account's count.
 */
package com.norrilor.ccb.ui.im.login;

import com.norrilor.ccb.ui.im.main.unread.UnreadManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 云信的登出：账号和令牌由调用方随后从 UserPrefs 清除。
 */
public class ImLoginManager {

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        UnreadManager.getInstance().setUnreadCount(0);
    }
}
