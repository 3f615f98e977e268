// Stand-in for the NetEase IM SDK: how incoming messages are shown in the status bar.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** Activity opened by a tap on the notification. */
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    /** Sound uri; null for the default sound. */
    public String notificationSound;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    /** One notification for all sessions instead of one per session. */
    public boolean notificationFolded = true;
    public int notificationColor;
}
