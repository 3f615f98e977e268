// Stand-in for the NetEase IM SDK: a video frame of a call, handed to the frame filter.
package com.netease.nimlib.sdk.avchat.model;

/**
 * Holds nothing here, unlike the SDK's video frame, which carries the image data.
 */
public class AVChatVideoFrame {
}
