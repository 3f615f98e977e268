/*
 * Finds the name of the current process by matching its pid against the running app processes that
 * ActivityManager reports.
 */
package com.norrilor.ccb.ui.im.common.util.system;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessUtils {

    /**
     * 当前进程的名字：主进程与包名相同，其他进程带 ":" 后缀；找不到时为 null。
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing manager, a null process list or no matching pid all end in null, so callers
        // must handle it.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The first entry with the same pid wins.
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
