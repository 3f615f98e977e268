// Stand-in for the NetEase IM SDK: shows messages received by the current account in the status bar.
package com.netease.nimlib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.ArrayList;

public class StatusBarNotifier {
    private static final String CHANNEL = "nim_message";
    /** The extra of the entrance intent that holds the tapped notification's messages. */
    private static final String NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";

    /** Set by NIMClient.toggleNotification. */
    public boolean enabled;
    /** Set by NIMClient.init (SDKOptions) and NIMClient.updateStatusBarNotificationConfig. */
    public StatusBarNotificationConfig config;
    /** Set by NIMClient.updateStrings. */
    public NimStrings strings = new NimStrings();

    void show(Context context, SDKOptions options, IMMessage msg) {
        if (!enabled || config == null || context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(config.notificationSmallIconId != 0
                        ? config.notificationSmallIconId : android.R.drawable.stat_notify_chat)
                .setContentTitle(senderName(options, msg.getFromAccount()))
                .setContentText(text(msg))
                .setTicker(strings.status_bar_ticker_text)
                .setWhen(msg.getTime())
                .setAutoCancel(true);
        // Folded: one notification for every session; otherwise one per session.
        int id = config.notificationFolded ? 0 : LocalCloud.sessionKey(msg.getSessionId(), msg.getSessionType()).hashCode();
        if (config.notificationEntrance != null) {
            // The tapped notification hands over its message(s): folded, the latest of every unread session.
            ArrayList<IMMessage> messages = new ArrayList<>();
            if (config.notificationFolded) {
                for (LocalRecentContact recent : LocalCloud.current().recents.values()) {
                    if (recent.unreadCount > 0) {
                        messages.add(recent.message);
                    }
                }
            } else {
                messages.add(msg);
            }
            Intent intent = new Intent(context, config.notificationEntrance)
                    .putExtra(NOTIFY_CONTENT, messages)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        if (config.notificationSound != null) {
            builder.setSound(Uri.parse(config.notificationSound));
        }
        if (config.ledARGB != -1 && config.ledOnMs >= 0 && config.ledOffMs >= 0) {
            builder.setLights(config.ledARGB, config.ledOnMs, config.ledOffMs);
        }
        if (config.notificationColor != 0) {
            builder.setColor(config.notificationColor);
        }
        manager.notify(CHANNEL, id, builder.build());
    }

    private static String senderName(SDKOptions options, String account) {
        UserInfoProvider.UserInfo info = options == null || options.userInfoProvider == null
                ? null : options.userInfoProvider.getUserInfo(account);
        if (info == null) {
            info = LocalCloud.userInfos.get(account);
        }
        return info != null && info.getName() != null ? info.getName() : account;
    }

    private String text(IMMessage msg) {
        if (msg.getPushContent() != null) {
            return msg.getPushContent();
        }
        switch (msg.getMsgType()) {
            case text:
                return msg.getContent();
            case image:
                return strings.status_bar_image_message;
            case audio:
                return strings.status_bar_audio_message;
            case video:
                return strings.status_bar_video_message;
            case location:
                return strings.status_bar_location_message;
            case file:
                return strings.status_bar_file_message;
            case notification:
                return strings.status_bar_notification_message;
            case custom:
                return strings.status_bar_custom_message;
            default:
                return strings.status_bar_unsupported_message;
        }
    }
}
