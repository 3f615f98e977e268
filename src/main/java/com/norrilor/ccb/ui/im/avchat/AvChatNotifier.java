/*
 * Plays the device's default notification sound for events that need quick attention. One shared
 * instance owns a Handler on the main looper: play sounds the tone at once on the calling thread,
 * while post queues the same work on the main thread. The tone is looked up through
 * ImHelper.getContext, so that context must be set first.
 */
package com.norrilor.ccb.ui.im.avchat;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;

import com.norrilor.ccb.ui.im.ImHelper;

/**
 * 用提示音提醒需要马上处理的事件（如新订单）。
 */
public class AvChatNotifier {

    public enum AvChatEvent {
        NEW_ORDER
    }

    private static final AvChatNotifier instance = new AvChatNotifier();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AvChatNotifier getInstance() {
        return instance;
    }

    /**
     * 立即播放事件的提示音。
     */
    public void play(AvChatEvent event) {
        Ringtone ringtone = RingtoneManager.getRingtone(ImHelper.getContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone may return null, for example when no tone can be loaded; then nothing plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * 在主线程播放事件的提示音，可从任意线程调用。
     */
    public void post(final AvChatEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                play(event);
            }
        });
    }
}
