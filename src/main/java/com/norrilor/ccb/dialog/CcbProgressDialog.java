/*
 * Shows a dialog with a ProgressBar and an optional message. The message text, visibility and
 * gravity are cached in fields and replayed by onCreate, so they may be set before or after show.
 * setProgress acts only after onCreate has bound the bar and does nothing before that.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class CcbProgressDialog extends Dialog{

    private Context context;
    private CharSequence message = "";
    private TextView messageView;
    private ProgressBar progressBar;
    private int layoutId;
    private boolean messageVisible = false;
    private int messageGravity = Gravity.LEFT;

    public CcbProgressDialog(Context context) {
        this(context, R.style.CCBDialogTheme);
        this.layoutId = R.layout.ccb_progress_dialog_default_layout;
    }

    public CcbProgressDialog(Context context, int themeResId) {
        this(context, -1, themeResId);
        this.layoutId = R.layout.ccb_progress_dialog_default_layout;
    }

    public CcbProgressDialog(Context context, int layoutResID, int themeResId) {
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
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    /**
     * Converts now/max to the bar's own scale from getMax. With now=50, max=200 and a bar maximum
     * of 100, 50*1.0/200*100 gives 25. A value of now at or past max fills the bar. The 1.0 keeps
     * the division from truncating to 0.
     */
    public void setProgress(long now, long max) {
        if (progressBar != null) {
            if (now >= max) {
                progressBar.setProgress(progressBar.getMax());
            } else {
                progressBar.setProgress((int) (now * 1.0 / max * progressBar.getMax()));
            }
        }
    }

    /**
     * Empty text hides the message; null also hides it but keeps the stored text.
     */
    public void setMessage(CharSequence message) {
        this.messageVisible = !TextUtils.isEmpty(message);
        this.setMessageVisible(messageVisible);
        if (message != null) {
            this.message = message;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
    }

    public void setMessageVisible(boolean visible) {
        this.messageVisible = visible;
        if (messageView != null) {
            messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the stored layout id even when the constructor already set content from it.
        setContentView(layoutId);
        try {
            ViewGroup rootGroup = (ViewGroup) findViewById(R.id.ccb_alert_dialog_layout);
            if (rootGroup != null) {
                ViewGroup.LayoutParams params = rootGroup.getLayoutParams();
                params.width = ScreenUtil.getDialogWidth();
                rootGroup.setLayoutParams(params);
            }
            messageView = (TextView) findViewById(R.id.ccb_dialog_message_tv);
            if (messageView != null) {
                messageView.setText(message);
                setMessageVisible(messageVisible);
                setMessageGravity(messageGravity);
            }

            progressBar = (ProgressBar) findViewById(R.id.ccb_dialog_progress);
            if (progressBar != null) {
                // Starts the bar empty each time onCreate runs.
                progressBar.setProgress(0);
            }

        } catch (Exception ignore) {

        }
    }
}
