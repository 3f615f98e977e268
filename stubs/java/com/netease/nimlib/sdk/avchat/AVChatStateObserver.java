// Stand-in for the NetEase IM SDK: the events of an audio/video call.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;

public interface AVChatStateObserver {
    void onTakeSnapshotResult(String account, boolean success, String file);

    void onConnectionTypeChanged(int type);

    void onJoinedChannel(int code, String audioFile, String videoFile, int mode);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onLeaveChannel();

    void onProtocolIncompatible(int status);

    void onDisconnectServer();

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onCallEstablished();

    void onDeviceEvent(int code, String desc);

    void onFirstVideoFrameAvailable(String account);

    void onVideoFpsReported(String account, int fps);

    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);

    void onFirstVideoFrameRendered(String account);

    void onLiveEvent(int type);

    void onAudioMixingEvent(int event);

    void onAudioDeviceChanged(int event);

    boolean onAudioFrameFilter(AVChatAudioFrame frame);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);

    void onAudioRecordingCompletion(String file);

    void onAVRecordingCompletion(String account, String file);

    void onLowStorageSpaceWarning(long availableSize);

    void onSessionStats(AVChatSessionStats sessionStats);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);
}
