package com.norrilor.ccb.ui.im.login;

import static org.junit.Assert.assertEquals;

import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.main.unread.UnreadEvent;
import com.norrilor.ccb.ui.im.main.unread.UnreadManager;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Logging out of IM (settings screen, expired token) ends the IM session and clears the unread badge.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLoginManagerTest {

    @After
    public void forgetCloud() {
        LocalCloud.reset();
    }

    @Test
    public void logoutEndsTheImSessionAndClearsTheBadge() {
        // signed in as the login screen does it: account and token stored, then the IM login
        ImHelper.setAccount("13800000001");
        ImHelper.setToken("token-1");
        NimUIKit.doLogin(new LoginInfo(ImHelper.getAccount(), "7"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
            }
        });
        LocalCloud.sendMessage("13900000002", MessageBuilder.createTextMessage("13800000001", SessionTypeEnum.P2P, "在吗"));
        assertEquals(1, NIMClient.getService(MsgService.class).getTotalUnreadCount());
        final List<StatusCode> statuses = new ArrayList<>();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                statuses.add(code);
            }
        }, true);
        final List<UnreadEvent> badges = new ArrayList<>();
        UnreadManager.getInstance().addListener(new UnreadManager.UnreadListener() {
            @Override
            public void onUnreadNumChanged(UnreadEvent event) {
                badges.add(event);
            }
        });

        ImLoginManager.logout();

        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertEquals(StatusCode.UNLOGIN, statuses.get(statuses.size() - 1));
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());
        assertEquals(0, badges.get(badges.size() - 1).getCount());
    }
}
