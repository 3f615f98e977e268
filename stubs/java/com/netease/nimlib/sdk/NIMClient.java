// Stand-in for the NetEase IM SDK: the SDK's entry point; its state and services live in this process (com.netease.nimlib.LocalCloud).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.LocalCloud;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    /** With a login info the client logs in at once, as after a restart. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        LocalCloud.init(context, info, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return LocalCloud.getService(clazz);
    }

    public static StatusCode getStatus() {
        return LocalCloud.getStatus();
    }

    /** Whether received messages show in the status bar. */
    public static void toggleNotification(boolean on) {
        LocalCloud.notifier.enabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        LocalCloud.notifier.config = config;
    }

    public static void updateStrings(NimStrings strings) {
        LocalCloud.notifier.strings = strings;
    }
}
