package com.norrilor.ccb.ui.im.push;

import android.content.Context;

import com.norrilor.ccb.ui.im.session.SessionHelper;

import java.util.Map;

/**
 * 点击厂商推送的通知时打开对应的会话。
 */
public class MixPushMessageHandler implements com.netease.nimlib.sdk.mixpush.MixPushMessageHandler {

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        String sessionId = payload.get("sessionID");
        String sessionType = payload.get("sessionType");
        if (sessionId == null || sessionType == null) {
            return false;
        }
        if ("0".equals(sessionType)) {
            SessionHelper.startP2PSession(context, sessionId);
        } else {
            SessionHelper.startTeamSession(context, sessionId);
        }
        return true;
    }

    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        return false;
    }
}
