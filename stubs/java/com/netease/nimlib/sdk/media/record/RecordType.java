// Stand-in for the NetEase IM SDK: the format of an audio recording.
package com.netease.nimlib.sdk.media.record;

import android.media.MediaRecorder;

public enum RecordType {
    /**
     * Only AAC here; the IM SDK also has AMR.
     */
    AAC(MediaRecorder.OutputFormat.AAC_ADTS, MediaRecorder.AudioEncoder.AAC, ".aac");

    private final int outputFormat;
    private final int audioEncoder;
    private final String fileSuffix;

    RecordType(int outputFormat, int audioEncoder, String fileSuffix) {
        this.outputFormat = outputFormat;
        this.audioEncoder = audioEncoder;
        this.fileSuffix = fileSuffix;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public int getAudioEncoder() {
        return audioEncoder;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }
}
