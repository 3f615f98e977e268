/*
 * Shows short toasts from any thread by posting to a main-thread Handler, where the previous toast
 * is cancelled before the new one is created, so at most one toast from these methods is on
 * screen. The resource, server-error and throwable variants all turn their input into text and end
 * in showToastDuration.
 */
package com.norrilor.ccb.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;

public final class ToastUtils {

    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static int defaultColor = -1;// Color.WHITE

    private static int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private static int xOffset = 0;
    /**
     * 64 dp converted to pixels, adding 0.5 before the int cast so it rounds: density 3 gives
     * 192.5, cast to 192.
     */
    private static int yOffset = (int) (64 * CCBApplication.getInstance().getResources().getDisplayMetrics().density + 0.5);

    private static int backgroundColor = -16777217;
    private static int textColor = -1;
    private static int borderColor = -16777217;

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
    
    public static void showToastRes(@StringRes int resId) {
    	showToastResDuration(resId, Toast.LENGTH_SHORT);
    }
    
    private static void showToastResDuration(@StringRes int resId, int duration) {
    	showToastDuration(CCBApplication.getInstance().getResources().getText(resId).toString(), duration);
    }

    /** 
     * 显示标准的后台错误
     * @param ignoreUnlogin 忽略登录
     * */
    public static void showBeanError(BaseBean data, boolean ignoreUnlogin) {
        // Shows the message for any non-null response, except that a CCB_TOKEN_FILE code is
        // skipped when ignoreUnlogin is true.
        if (data != null  && (!ignoreUnlogin||data.getCode() != CCBCode.CCB_TOKEN_FILE)) {
            showToast(new ExceptionHandle.CCBException(data.getCode(), data.getError()).getMessage());
        }
    }

    public static void showToast(@NonNull CharSequence text) {
        showToastDuration(text, Toast.LENGTH_SHORT);
    }
    
    /**
     * The posted lambda captures text and duration, so the toast is created on the main thread
     * even when called from a worker.
     */
    private static void showToastDuration(final CharSequence text, final int duration) {
        handler.post(() -> {
            cancelToast();
            toast = Toast.makeText(CCBApplication.getInstance(), text, duration);
            toast.show();
        });
    }

    public static void showThrowable(Throwable throwable) {
        showToast(ExceptionHandle.handleException(throwable).getMessage());
    }

}
