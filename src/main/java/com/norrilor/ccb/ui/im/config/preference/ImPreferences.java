/*
 * Keeps NIM status-bar notification settings and a message-filter flag in the private
 * "ImPreference" shared preferences. saveStatusConfig writes the config as one JSON string, and
 * getStatusConfig rebuilds it field by field, so both must use the same keys. Every access goes
 * through ImHelper's context, which must be set first.
 */
package com.norrilor.ccb.ui.im.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云信的本地设置：状态栏提醒配置和消息过滤开关。
 */
public class ImPreferences {

    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_config";
    private static final String KEY_MESSAGE_FILTER = "message_filter";

    /**
     * 保存过的提醒配置；从未保存时为 null。点击通知打开的页面不保存，由调用方补上。
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        // Nothing saved yet gives null, so the caller falls back to its own defaults.
        String json = getPreferences().getString(KEY_STATUS_BAR_CONFIG, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            // getInt and getBoolean throw when a key is missing or has the wrong type, so one bad
            // field makes the whole config null instead of partly filled.
            config.notificationSmallIconId = object.getInt("smallIconId");
            // A null sound is left out on save, because org.json's put with a null value removes
            // the key; optString's null fallback then restores null.
            config.notificationSound = object.optString("sound", null);
            config.ledARGB = object.getInt("ledARGB");
            config.ledOnMs = object.getInt("ledOnMs");
            config.ledOffMs = object.getInt("ledOffMs");
            config.notificationFolded = object.getBoolean("folded");
            config.notificationColor = object.getInt("color");
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveStatusConfig(StatusBarNotificationConfig config) {
        JSONObject object = new JSONObject();
        try {
            object.put("smallIconId", config.notificationSmallIconId);
            object.put("sound", config.notificationSound);
            object.put("ledARGB", config.ledARGB);
            object.put("ledOnMs", config.ledOnMs);
            object.put("ledOffMs", config.ledOffMs);
            object.put("folded", config.notificationFolded);
            object.put("color", config.notificationColor);
        } catch (JSONException e) {
            // When building the JSON fails, nothing is written and the previous value stays.
            return;
        }
        // apply writes to disk in the background, but reads made right after already see the new
        // string.
        getPreferences().edit().putString(KEY_STATUS_BAR_CONFIG, object.toString()).apply();
    }

    /**
     * 开启时忽略群图标变更和音视频通话消息，默认关闭。
     */
    public static boolean isMessageFilterEnabled() {
        // false when the key has never been stored.
        return getPreferences().getBoolean(KEY_MESSAGE_FILTER, false);
    }

    private static SharedPreferences getPreferences() {
        return ImHelper.getContext().getSharedPreferences("ImPreference", Context.MODE_PRIVATE);
    }
}
