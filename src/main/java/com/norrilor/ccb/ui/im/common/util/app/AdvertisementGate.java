/*
 * Decides whether the splash screen should skip its advertisement by looking at the app's own
 * tasks through ActivityManager.
 */
package com.norrilor.ccb.ui.im.common.util.app;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AdvertisementGate {

    /**
     * 应用已在运行（任务里除闪屏页外还有别的页面）时，闪屏页不再打开广告页，直接回到原来的页面。
     */
    public static boolean shouldSkip(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager == null ? null : manager.getAppTasks();
        if (tasks != null) {
            for (ActivityManager.AppTask task : tasks) {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                // Returns true as soon as any task holds more than one activity; a missing
                // ActivityManager, a null task list or tasks of one activity each give false.
                if (info != null && info.numActivities > 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
