// Stand-in for the NetEase IM SDK: the running figures of a call session.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
}
