// Stand-in for the NetEase IM SDK: plays an audio file or url with the platform MediaPlayer.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public class AudioPlayer {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private OnPlayListener listener;
    private MediaPlayer player;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (listener != null) {
                    listener.onPlaying(player.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    /** MediaPlayer takes a file path or url as it is, so the context is not needed. */
    public AudioPlayer(Context context) {
    }

    public void setDataSource(String path) {
        this.dataSource = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Plays the data source on the given audio stream (an AudioManager.STREAM_* value). */
    public void start(int audioStreamType) {
        release();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioStreamType(audioStreamType);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p != player) {
                    return;
                }
                p.start();
                if (listener != null) {
                    listener.onPrepared();
                }
                handler.postDelayed(progress, PROGRESS_INTERVAL_MS);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p != player) {
                    return;
                }
                release();
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == player) {
                    release();
                    if (listener != null) {
                        listener.onError("media player error " + what + "/" + extra);
                    }
                }
                return true;
            }
        });
        try {
            mp.setDataSource(dataSource);
            mp.prepareAsync();
        } catch (Exception e) {
            release();
            if (listener != null) {
                listener.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    public void stop() {
        if (player != null) {
            release();
            if (listener != null) {
                listener.onInterrupt();
            }
        }
    }

    private void release() {
        handler.removeCallbacks(progress);
        if (player != null) {
            MediaPlayer p = player;
            player = null;
            p.release();
        }
    }
}
