// Stand-in for the NetEase IM SDK: records audio into a file with the platform MediaRecorder.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.nimlib.LocalCloud;

import java.io.File;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDurationSec;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaRecorder recorder;
    private File file;
    private long startedAt;

    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                stopRecorder();
                callback.onRecordReachedMaxTime(maxDurationSec);
            }
        }
    };

    /** maxDuration in seconds. */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext();
        this.recordType = recordType;
        this.maxDurationSec = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        callback.onRecordReady();
        String root = LocalCloud.getOptions() == null ? null : LocalCloud.getOptions().sdkStorageRootPath;
        File dir = new File(root != null ? new File(root) : context.getCacheDir(), "audio");
        dir.mkdirs();
        file = new File(dir, "record_" + System.currentTimeMillis() + recordType.getFileSuffix());
        MediaRecorder mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(recordType.getOutputFormat());
            mr.setAudioEncoder(recordType.getAudioEncoder());
            mr.setOutputFile(file.getAbsolutePath());
            mr.prepare();
            mr.start();
        } catch (Exception e) {
            mr.release();
            file.delete();
            file = null;
            callback.onRecordFail();
            return;
        }
        recorder = mr;
        startedAt = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        handler.postDelayed(maxTimeReached, maxDurationSec * 1000L);
    }

    /** Ends the recording: a cancel deletes the file, otherwise the file is handed on with its length. */
    public void completeRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        long length = stopRecorder();
        if (cancel || length <= 0) {
            file.delete();
            if (cancel) {
                callback.onRecordCancel();
            } else {
                callback.onRecordFail();
            }
        } else {
            callback.onRecordSuccess(file, length, recordType);
        }
    }

    /** Ends a recording that reached its longest length: keeps it (isSuccess) as duration seconds, or drops it. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        if (file == null) {
            return;
        }
        if (isSuccess && file.exists()) {
            callback.onRecordSuccess(file, duration * 1000L, recordType);
        } else {
            file.delete();
            callback.onRecordFail();
        }
    }

    /** Stops and releases the recorder; returns the recorded length in ms, 0 when the stop failed. */
    private long stopRecorder() {
        handler.removeCallbacks(maxTimeReached);
        long length = SystemClock.elapsedRealtime() - startedAt;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            length = 0;
        }
        recorder.release();
        recorder = null;
        return length;
    }
}
