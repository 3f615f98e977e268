// Stand-in for the NetEase IM SDK: the body of a message that records an audio/video call.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class AVChatAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        // Always gives an empty JSON object, unlike the SDK's attachment, which encodes the call's
        // type, state and duration.
        return "{}";
    }
}
