// Stand-in for the NetEase IM SDK: the network figures of a call.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
}
