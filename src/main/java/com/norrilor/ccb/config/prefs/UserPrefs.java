/*
 * Static getters and setters for login state and account data, all kept in the "UserPreference."
 * preferences file under fixed keys. Every call reaches the file through ImHelper.getContext(), so
 * that context must exist first. Writes use commit, so each setter blocks until the value is on
 * disk.
 */
package com.norrilor.ccb.config.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrilor.ccb.ui.im.ImHelper;

/**
 * 账号存放偏好
 */
public class UserPrefs {

    public static boolean isFromLogin() {
        // With no stored value this returns false.
        return getBoolean("key_from_login", false);
    }

    public static void setFromLogin(boolean fromLogin) {
        putBoolean("key_from_login", fromLogin);
    }

    public static void setFromLogout(boolean fromLogout) {
        putBoolean("key_from_logout", fromLogout);
    }

    public static boolean isCommonwealAd() {
        // With no stored value this returns true, so it stays enabled until set to false.
        return getBoolean("key_commonweal_ad", true);
    }

    public static void setCommonwealAd(boolean commonwealAd) {
        putBoolean("key_commonweal_ad", commonwealAd);
    }

    public static String getAccount() {
        return getString("account");
    }

    public static void setAccount(String account) {
        putString("account", account);
    }

    public static String getPassword() {
        return getString("password");
    }

    public static void setPassword(String password) {
        putString("password", password);
    }

    public static String getUserId() {
        return getString("user_id");
    }

    public static void setUserId(String userId) {
        putString("user_id", userId);
    }

    public static String getToken() {
        return getString("token");
    }

    public static void setToken(String token) {
        putString("token", token);
    }

    public static String getDeviceId() {
        return getString("device_id");
    }

    public static void setDeviceId(String deviceId) {
        putString("device_id", deviceId);
    }

    public static String getMemberInfo() {
        return getString("member_info");
    }

    public static void setMemberInfo(String userjson) {
        putString("member_info", userjson);
    }

    private static String getString(String key) {
        // Every string getter returns null for a key that was never written.
        return getPreferences().getString(key, null);
    }

    private static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // commit is synchronous, so a getter called right after the setter sees the new value.
        editor.commit();
    }

    private static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    static SharedPreferences getPreferences() {
        // The file name differs from SpecificationPrefs', so SpecificationPrefs.clear leaves these
        // keys untouched.
        return ImHelper.getContext().getSharedPreferences("UserPreference.", Context.MODE_PRIVATE);
    }
}
