// Stand-in for NetEase IM UIKit's CustomPushContentProvider: the status bar text for messages the UIKit sends.
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface CustomPushContentProvider {
    /** Null for the default text of the message type. */
    String getPushContent(IMMessage message);
}
