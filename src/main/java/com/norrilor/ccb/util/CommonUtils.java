/*
 * Static helpers used by screens: an inline null check, receiver registration kept private to the
 * app, opening the dialer with a fallback dialog, and adding a fragment to a container. Each
 * method stands alone and none keeps state.
 */
package com.norrilor.ccb.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.norrilor.ccb.R;
import com.norrilor.ccb.dialog.CcbAlertDialog;

/**
 * Static helpers for dialing a number, adding a fragment, registering an in-app receiver and null checks.
 */
public class CommonUtils {
    /**
     * Throws NullPointerException for null and otherwise returns the same object, so an argument
     * can be checked inline.
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    /**
     * Registers a receiver of this app's own broadcasts that other apps cannot reach, as
     * ContextCompat.registerReceiver does with RECEIVER_NOT_EXPORTED: from Android 13 with that
     * flag, before it behind the signature permission declared in the manifest, which only this
     * app holds.
     */
    public static void registerReceiverNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED exists only from API 33, hence the version split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter,
                    context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public static void callPhone(final Activity activity, final String phone) {

        // An empty or null number shows a toast and returns without starting anything.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("该手机号码有误,请尝试其他联系方式");
            return;
        }
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still
            // places the call; NEW_TASK lets it start in a task of its own.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // If starting the dialer throws, for instance when no app handles tel: links, an alert
            // lets the user cancel or copy the number to the clipboard.
            final CcbAlertDialog dialog = new CcbAlertDialog(activity);
            dialog.setTitle(activity.getString(R.string.alert_error));//设置标题
            dialog.setMessage("拨打电话" + phone + "失败~");//提示信息
            dialog.setCancelable(true);
            dialog.setMessageGravity(Gravity.CENTER);
            dialog.setNegativeButton(activity.getString(R.string.btn_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("复制号码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) activity.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", phone));
                        ToastUtils.showToast("已复制到粘贴板");
                    } catch (Exception e1) {
                        ToastUtils.showToast("复制到粘贴板失败");
                    }

                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.setTitleIcon(R.drawable.ic_warming_red);
        }
    }
    /**
     * 添加fragment
     *
     * @param fragmentManager
     * @param fragment
     * @param frameId
     */
    public static void addFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int frameId) {
        // @NonNull is not enforced at runtime, so these checks make a null argument fail here
        // rather than inside the transaction.
        CommonUtils.requireNonNull(fragmentManager);
        CommonUtils.requireNonNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit() schedules the add for a later main-thread pass; calling it after the host has
        // saved its state throws IllegalStateException.
        transaction.commit();
    }
}
