/*
 * Shows a dialog with a ring progress indicator and an optional message line. The message,
 * visibility and gravity setters cache their values, and onCreate replays them onto the views.
 * setProgress acts only after onCreate has bound the ring, so progress set before show is dropped
 * and the ring starts at 0 of 100.
 */
package com.norrilor.ccb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 环形圆圈进度条展示
 */
public class CcbCircleProgressDialog extends Dialog {

    private Context context;
    private CharSequence message = "";
    /**
     * Despite its name, this view shows the message text; every message setter writes to it.
     */
    private TextView titleView;
    private DonutProgress progressView;
    private int layoutId;
    private boolean messageVisible = false;
    private int messageGravity = Gravity.LEFT;

    public CcbCircleProgressDialog(Context context) {
        this(context, R.style.CCBDialogTheme);
        this.layoutId = R.layout.ccb_circle_progress_dialog_layout;
    }

    public CcbCircleProgressDialog(Context context, int themeResId) {
        this(context, -1, themeResId);
        this.layoutId = R.layout.ccb_circle_progress_dialog_layout;
    }

    public CcbCircleProgressDialog(Context context, int layoutResID, int themeResId) {
        super(context, themeResId);
        this.context = context;
        if (-1 != layoutResID) {
            setContentView(layoutResID);
            this.layoutId = layoutResID;
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    public void setMessageGravity(int gravity) {
        messageGravity = gravity;
        if (titleView != null) {
            titleView.setGravity(gravity);
        }
    }

    /**
     * Scales now/max onto the ring's maximum, which onCreate sets to 100. For now=30 and max=120:
     * 30*1.0/120 gives 0.25, and times 100 gives 25. The 1.0 makes the division floating point;
     * integer division would give 0 for any now below max. A value of now at or past max fills the
     * ring.
     */
    public void setProgress(long now, long max) {
        if (progressView != null) {
            if (now >= max) {
                progressView.setProgress(progressView.getMax());
            } else {
                progressView.setProgress((int) (now * 1.0 / max * progressView.getMax()));
            }
        }
    }

    /**
     * Empty text hides the line; null hides it and keeps the previous text.
     */
    public void setMessage(CharSequence message) {
        this.messageVisible = !TextUtils.isEmpty(message);
        this.setMessageVisible(messageVisible);
        if (message != null) {
            this.message = message;
            if (titleView != null) {
                titleView.setText(message);
            }
        }
    }

    public void setMessageVisible(boolean visible) {
        this.messageVisible = visible;
        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        try {
            ViewGroup rootGroup = (ViewGroup) findViewById(R.id.ccb_alert_dialog_layout);
            if (rootGroup != null) {
                ViewGroup.LayoutParams params = rootGroup.getLayoutParams();
                params.width = ScreenUtil.getDialogWidth();
                rootGroup.setLayoutParams(params);
            }
            titleView = (TextView) findViewById(R.id.ccb_circle_progress_msg_tv);
            if (titleView != null) {
                titleView.setText(message);
                setMessageVisible(messageVisible);
                setMessageGravity(messageGravity);
            }

            progressView = (DonutProgress) findViewById(R.id.ccb_circle_progress_dp);
            if (progressView != null) {
                // Fixes the scale that setProgress maps onto.
                progressView.setMax(100);
                progressView.setProgress(0);
            }

        } catch (Exception ignore) {

        }
    }
}
