// Stand-in for the NetEase IM SDK: registers the vendor (Mi/Huawei) push channels; no vendor push reaches this process.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

public class NIMPushClient {
    // No vendor push service can be had here, so there is nothing to register with and no push to hand on.

    public static void registerMiPush(Context context, String certificateName, String appId, String appKey) {
    }

    public static void registerHWPush(Context context, String certificateName) {
    }

    /**
     * The handler is not kept, so it is never called here, unlike the SDK, which calls it for
     * vendor pushes.
     */
    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
    }
}
