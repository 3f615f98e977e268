/*
 * Shows and hides the soft keyboard through the system InputMethodManager, for a whole activity
 * window, for the currently focused view or for a given view. showKeyboardDelayed requests focus
 * first and hands the actual show to toggleKeyboard 200 ms later, and toggleKeyboard chooses
 * between a forced toggle and a targeted show depending on whether the activity has a focused
 * view.
 */
package com.norrilor.ccb.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {


    public static void showKeyboard(final Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity != null) {
            inputMethodManager.showSoftInput(activity.getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Must run on a thread with a Looper, because the no-argument Handler binds to the calling
     * thread; after 200 ms the keyboard is shown only if the view still holds focus, or
     * unconditionally when view is null.
     */
    public static void showKeyboardDelayed(final Activity activity, final View view) {
        if (view != null) view.requestFocus();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view == null || view.isFocused()) {
                    toggleKeyboard(activity, true);
                }
            }
        }, 200);
    }

    public static void toggleKeyboard(Activity activity, boolean show) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (show) { // 显示键盘
            // Without a focused view there is no target for showSoftInput, so a forced toggle is
            // used instead; hiding likewise needs the focused view's window token and does nothing
            // when nothing has focus.
            if (activity.getCurrentFocus() == null) // no focus
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            else { // has focus
                inputMethodManager.showSoftInput(activity.getCurrentFocus(), 0);
            }
        } else { // 隐藏键盘
            if (activity.getCurrentFocus() != null) { // has focus
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Works from any Context, because only the view's window token identifies which window loses
     * the keyboard.
     */
    public static void hideKeyboardForView(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(final Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
