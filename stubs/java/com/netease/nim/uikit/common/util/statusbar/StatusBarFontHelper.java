// Stand-in for NetEase IM UIKit's StatusBarFontHelper: dark or light status bar icons.
package com.netease.nim.uikit.common.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarFontHelper {

    /**
     * Dark status bar text and icons (for a light bar) when dark is true, light ones otherwise.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
