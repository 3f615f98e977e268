// Stand-in for the NetEase IM SDK: the events of audio playback.
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    /** Playback was stopped before its end. */
    void onInterrupt();

    void onError(String error);

    void onPlaying(long curPosition);
}
