/*
 * Copies the display's pixel width and height into ImHelper at startup. The metrics are read from
 * ImHelper's context, so setContext must already have run.
 */
package com.norrilor.ccb.ui.im.config;

import android.util.DisplayMetrics;

import com.norrilor.ccb.ui.im.ImHelper;

/**
 * 启动时的设置：在 ImHelper 中记下屏幕尺寸，页面在自己量出尺寸之前也能按它排版。
 */
public class ImConfig {

    public static void init() {
        DisplayMetrics metrics = ImHelper.getContext().getResources().getDisplayMetrics();
        ImHelper.setScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
