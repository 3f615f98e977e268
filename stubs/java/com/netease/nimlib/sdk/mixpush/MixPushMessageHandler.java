// Stand-in for the NetEase IM SDK: the app's handler of taps on vendor (Mi/Huawei) push notifications.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    /** True when the app opened its own screen for the tapped push. */
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    /** True when the app removed the push notifications of that vendor itself. */
    boolean cleanMixPushNotifications(int pushType);
}
