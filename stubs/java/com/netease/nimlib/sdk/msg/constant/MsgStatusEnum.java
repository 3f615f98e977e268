// Stand-in for the NetEase IM SDK: the state of a message (sending, sent, failed, read, unread).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    draft, sending, success, fail, read, unread
}
