/*
 * Static holder of session state shared across the app. Login values (account, password, token,
 * user id and member JSON) are read and written through UserPrefs, and whether the user is logged
 * in depends only on whether a token is stored. Location, screen size, notification config and
 * street categories are plain static fields kept in memory only, so they are empty again after the
 * process restarts until set. setContext must run before anything that reads getContext.
 */
package com.norrilor.ccb.ui.im;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.util.PreferenceStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.File;
import java.util.List;

/**
 * 当前会话的入口：应用上下文、屏幕尺寸、登录账号与令牌、当前位置和云信设置。
 * 账号、令牌、会员编号和会员资料存放在 UserPrefs 中，这里只负责读写；其余值只在进程内保存。
 */
public class ImHelper {

    /**
     * Set through setContext; ImConfig, ImPreferences, AvChatNotifier and shouldOpenAdvertisement
     * read it, so they fail while it is null.
     */
    private static Context context;
    private static int screenWidth;
    private static int screenHeight;
    private static PoiInfo location;
    private static StatusBarNotificationConfig notificationConfig;
    private static List<CategoryEntity> streetCategories;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ImHelper.context = context;
    }

    /* ---------------- 登录账号 ---------------- */

    /**
     * 已登录时为云信账号（手机号），未登录时为 null。
     */
    public static String getAccount() {
        // The token decides the result: a stored account with no token still gives null.
        return isNotLoggedIn() ? null : UserPrefs.getAccount();
    }

    public static void setAccount(String account) {
        UserPrefs.setAccount(account);
    }

    public static void setPassword(String password) {
        UserPrefs.setPassword(password);
    }

    /**
     * 服务端接口的登录令牌，未登录时为 null。
     */
    public static String getToken() {
        // Returns the stored value with no login check.
        return UserPrefs.getToken();
    }

    public static void setToken(String token) {
        UserPrefs.setToken(token);
    }

    /**
     * 会员编号的文本形式，未登录时为 null。
     */
    public static String getUserId() {
        return UserPrefs.getUserId();
    }

    public static void setUserId(String userId) {
        UserPrefs.setUserId(userId);
    }

    /**
     * 会员编号，未登录或未保存时为 0。
     */
    public static long getMemberId() {
        String userId = UserPrefs.getUserId();
        // A missing or empty id means 0.
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }
        try {
            // Text that is not a number, such as "abc", also gives 0 instead of throwing.
            return Long.parseLong(userId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 上传接口以会员编号作为上传者标识。
     */
    public static long getUploaderId() {
        return getMemberId();
    }

    public static MemberEntity getCurrentMember() {
        String json = UserPrefs.getMemberInfo();
        // Parses the stored JSON on every call, so each call returns a new object; edits to it are
        // kept only after saveMember.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, MemberEntity.class);
    }

    public static void saveMember(MemberEntity member) {
        // Saving null stores null, after which getCurrentMember returns null.
        UserPrefs.setMemberInfo(member == null ? null : new Gson().toJson(member));
    }

    public static boolean isNotLoggedIn() {
        // The single login test; isNotLogin, isGuest and needLogin all return this same value.
        return TextUtils.isEmpty(UserPrefs.getToken());
    }

    public static boolean isNotLogin() {
        return isNotLoggedIn();
    }

    public static boolean isGuest() {
        return isNotLoggedIn();
    }

    public static boolean needLogin() {
        return isNotLoggedIn();
    }

    /**
     * 给定的会员编号是否为当前登录的会员；未登录时总是 false。
     */
    public static boolean isCurrentMember(long memberId) {
        // Example: stored id "12" and no token gives false for 12; with a token it gives true.
        // When logged in with an id that cannot be parsed, getMemberId is 0, so 0 matches.
        return !isNotLoggedIn() && memberId == getMemberId();
    }

    public static boolean isSelf(long memberId) {
        return isCurrentMember(memberId);
    }

    public static boolean isCurrentUser(long memberId) {
        return isCurrentMember(memberId);
    }

    /**
     * 被踢下线、被禁用或密码错误时，云信不会自动重新登录，需要登录的页面应关闭。
     */
    public static boolean shouldExit() {
        return NIMClient.getStatus().wontAutoLogin();
    }

    /**
     * 已下载好闪屏广告图片时，闪屏页先展示广告。
     */
    public static boolean shouldOpenAdvertisement() {
        String path = PreferenceStore.getString(context, "key_splash_advertisement_path", "");
        // The saved path must be non-empty and point to an existing regular file; a path to a
        // deleted file gives false.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /* ---------------- 位置 ---------------- */

    public static PoiInfo getLocation() {
        return location;
    }

    public static void setLocation(PoiInfo location) {
        ImHelper.location = location;
    }

    public static double getLatitude() {
        // 0 without a location, which callers cannot tell apart from a real coordinate of 0.
        return location == null ? 0 : location.getLatitude();
    }

    public static double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * 当前位置的显示文字，没有位置时为 "--,--"。
     */
    public static String getLocationText() {
        return location == null ? "--,--" : location.getFormattedAddress();
    }

    /* ---------------- 屏幕 ---------------- */

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenSize(int width, int height) {
        // ImConfig.init sets these; both read 0 before it runs.
        screenWidth = width;
        screenHeight = height;
    }

    /* ---------------- 云信设置与缓存 ---------------- */

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static List<CategoryEntity> getCategories() {
        // null until saveStreetCategories has been called; the list is kept as passed.
        return streetCategories;
    }

    public static void saveStreetCategories(List<CategoryEntity> categories) {
        streetCategories = categories;
    }
}
