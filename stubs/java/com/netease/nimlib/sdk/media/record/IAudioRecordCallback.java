// Stand-in for the NetEase IM SDK: the events of an audio recording.
package com.netease.nimlib.sdk.media.record;

import java.io.File;

public interface IAudioRecordCallback {
    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    /** audioLength in milliseconds. */
    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    /** The recording stopped at its longest length (seconds); handleEndRecord keeps or drops it. */
    void onRecordReachedMaxTime(int maxTime);
}
