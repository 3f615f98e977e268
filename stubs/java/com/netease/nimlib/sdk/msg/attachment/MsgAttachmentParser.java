// Stand-in for the NetEase IM SDK: turns the JSON of a received custom message back into its attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
