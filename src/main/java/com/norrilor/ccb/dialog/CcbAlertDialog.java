/*
 * Builds a confirm-style dialog whose title, message, icon and buttons can be set before or after
 * it is shown. Each setter stores its value in a field and, once onCreate has bound the views,
 * also pushes it to the view. onCreate inflates the layout and replays every stored field, so
 * setters called before show are not lost. The window fills the screen while the root view is
 * narrowed to ScreenUtil.getDialogWidth(). Buttons run only the listeners they are given; nothing
 * in this class dismisses the dialog on a click.
 */
package com.norrilor.ccb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class CcbAlertDialog extends Dialog {

    private Context context;
    private CharSequence title = "";
    private CharSequence message = "";
    private CharSequence positiveText = "";
    private CharSequence negativeText = "";
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private FrameLayout customLayout;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private int iconRes = 0;
    private boolean positiveVisible = true;
    private boolean negativeVisible = false;
    private boolean titleVisible = false;
    private boolean messageVisible = false;
    private int messageGravity = Gravity.LEFT;

    private View dividerView;

    private int layoutId;

    /**
     * Maps a view id in the layout to a click listener; onCreate attaches each entry whose view is
     * found and whose listener is not null.
     */
    private HashMap<Integer, View.OnClickListener> extraClickListeners = new HashMap<>();

    /**
     * Passes -1 on through the two-argument constructor, so nothing is inflated here; the default
     * layout id is set afterwards and inflated in onCreate.
     */
    public CcbAlertDialog(Context context) {
        this(context, R.style.CCBDialogTheme);
        this.layoutId = R.layout.ccb_alert_dialog_default_layout;
    }

    public CcbAlertDialog(Context context, int themeResId) {
        this(context, -1, themeResId);
        this.layoutId = R.layout.ccb_alert_dialog_default_layout;
    }

    /**
     * A layoutResID of -1 means no layout is inflated now, and the shorter constructors fill
     * layoutId; any other id is inflated here and again in onCreate. The window is stretched to
     * MATCH_PARENT both ways so the layout's root view, not the window, decides the visible size.
     */
    public CcbAlertDialog(Context context, int layoutResID, int themeResId) {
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

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Ids of zero or below are ignored. The bounds must be set because setCompoundDrawables draws
     * with the drawable's own bounds; the icon sits left of the text with 10 px padding. Before
     * onCreate only iconRes is kept, and onCreate applies it.
     */
    public void setTitleIcon(int res) {
        if (res > 0) {
            this.iconRes = res;
            if (titleView != null) {
                Drawable drawable = getContext().getResources().getDrawable(res);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                titleView.setCompoundDrawables(drawable, null, null, null);
                titleView.setCompoundDrawablePadding(10);
            }
        }
    }

    /**
     * Visibility follows emptiness: "" hides the view and stores "", while null hides it and keeps
     * the earlier text.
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

    /**
     * Always marks the positive button visible; empty or null text falls back to R.string.ok.
     */
    public void setPositiveButton(CharSequence positiveText, android.view.View.OnClickListener listener) {
        this.positiveVisible = true;
        this.positiveText = TextUtils.isEmpty(positiveText) ? context.getString(R.string.ok) : positiveText;
        this.positiveListener = listener;
        if (positiveButton != null) {
            positiveButton.setText(this.positiveText);
            positiveButton.setOnClickListener(this.positiveListener);
        }
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public TextView getMessageView() {
        return messageView;
    }

    public void setMessageGravity(int gravity) {
        messageGravity = gravity;
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    /**
     * Calling this is the only way the negative button and the divider become visible in onCreate,
     * since negativeVisible starts false. Empty text falls back to R.string.cancel.
     */
    public void setNegativeButton(CharSequence s, android.view.View.OnClickListener listener) {
        this.negativeVisible = true;
        this.negativeText = TextUtils.isEmpty(s) ? context.getString(R.string.cancel) : s;
        this.negativeListener = listener;
        if (negativeButton != null) {
            negativeButton.setText(this.negativeText);
            negativeButton.setOnClickListener(this.negativeListener);
        }
    }

    public void setMessageVisible(boolean visible) {
        this.messageVisible = visible;
        if (messageView != null) {
            messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public FrameLayout getCustomLayout() {
        return customLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout id again, even when the three-argument constructor already set it,
        // so the lookups below find the fresh views.
        setContentView(layoutId);
        // Any exception in the steps below ends binding at that point and is dropped, so later
        // views keep their layout defaults and their fields stay null.
        try {
            ViewGroup rootGroup = (ViewGroup) findViewById(R.id.ccb_alert_dialog_layout);
            if (rootGroup != null) {
                ViewGroup.LayoutParams params = rootGroup.getLayoutParams();
                params.width = ScreenUtil.getDialogWidth();
                rootGroup.setLayoutParams(params);
            }
            titleView = (TextView) findViewById(R.id.ccb_dialog_title_tv);
            if (titleView != null) {
                titleView.setText(title);
                setTitleVisible(titleVisible);
                if (iconRes > 0) {
                    Drawable drawable = getContext().getResources().getDrawable(iconRes);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    titleView.setCompoundDrawables(drawable, null, null, null);
                    titleView.setCompoundDrawablePadding(10);
                }
            }

            messageView = (TextView) findViewById(R.id.ccb_dialog_message_tv);
            if (messageView != null) {
                messageView.setText(message);
                setMessageVisible(messageVisible);
                this.setMessageGravity(messageGravity);
            }

            positiveButton = (Button) findViewById(R.id.ccb_dialog_positive_btn);
            // The button is touched only when positiveVisible is set; otherwise it keeps the
            // layout's own visibility and text.
            if (positiveVisible && positiveButton != null) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(positiveListener);
            }

            negativeButton = (Button) findViewById(R.id.ccb_dialog_negative_btn);
            dividerView = findViewById(R.id.ccb_dialog_btn_divide_view);
            if (negativeVisible) {
                negativeButton.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeListener);
            }
            if (null != extraClickListeners && extraClickListeners.size() != 0) {
                for (Map.Entry<Integer, View.OnClickListener> entry : extraClickListeners.entrySet()) {
                    View view = findViewById(entry.getKey());
                    if (null != view && null != entry.getValue()) {
                        view.setOnClickListener(entry.getValue());
                    }
                }
            }
            // getCustomLayout returns null until this line has run, so content can be added only
            // after the dialog is created.
            customLayout = (FrameLayout) findViewById(R.id.ccb_dialog_custom_fl);
        } catch (Exception ignore) {

        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.titleVisible = !TextUtils.isEmpty(title);
        setTitleVisible(titleVisible);
        if (title != null) {
            this.title = title;
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }
}
