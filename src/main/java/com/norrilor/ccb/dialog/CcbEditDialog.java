/*
 * Shows a dialog with an optional title, one text field and two buttons, and returns the entered
 * text through getText. Button texts, listeners and maxLength are only stored, and onCreate reads
 * them, so they must be set before the first show; title and hint also reach views that already
 * exist. onCreate attaches a MaxLengthWatcher that trims the input back to maxLength as the user
 * types.
 */
package com.norrilor.ccb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class CcbEditDialog extends Dialog {

    private static final String TAG = CcbEditDialog.class.getSimpleName();

    private String title;
    private String hint;
    private TextView titleView;
    private EditText editText;
    private Button positiveButton;
    private Button negativeButton;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private int positiveTextRes = R.string.ok;
    private int negativeTextRes = R.string.cancel;

    private int layoutId;

    private int maxLines = 0;
    private boolean singleLine = false;
    /**
     * The value -1 leaves the input type from the layout; maxLines 0 and singleLine false likewise
     * leave the layout's settings.
     */
    private int inputType = -1;
    /**
     * onCreate passes this to the MaxLengthWatcher it creates; a later setMaxLength does not reach
     * a watcher that already exists.
     */
    private int maxLength = 16;

    public CcbEditDialog(Context context) {
        this(context, R.style.CCBDialogTheme);
        this.layoutId = R.layout.ccb_alert_dialog_with_edit_text;
    }

    public CcbEditDialog(Context context, int themeResId) {
        this(context, -1, themeResId);
        this.layoutId = R.layout.ccb_alert_dialog_with_edit_text;
    }

    public CcbEditDialog(Context context, int layoutResId, int themeResId) {
        super(context, themeResId);
        if (-1 != layoutResId) {
            setContentView(layoutResId);
            this.layoutId = layoutResId;
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    /**
     * Returns null until onCreate has bound the field, and the current text after that.
     */
    public String getText() {
        if (editText != null) {
            return editText.getEditableText().toString();
        } else {
            return null;
        }
    }

    public void setMaxLength(int length) {
        maxLength = length;
    }

    public void setPositiveButton(int resId, android.view.View.OnClickListener listener) {
        this.positiveTextRes = resId;
        this.positiveListener = listener;
    }

    /**
     * A null title is ignored. onCreate looks up the title view only when a title was set before
     * show, so a call after show with no earlier title stores the text but shows nothing.
     */
    public void setDialogTitle(String title) {
        if (title != null) {
            this.title = title;
            if(titleView != null){
                this.titleView.setText(title);
            }
        }
    }

    public void setNegativeButton(int resId, android.view.View.OnClickListener listener) {
        this.negativeTextRes = resId;
        this.negativeListener = listener;
    }

    public void setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            this.hint = hint;
            if (editText != null) {
                editText.setHint(hint);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        try {
            LinearLayout layout = (LinearLayout) findViewById(R.id.ccb_edit_dialog_root);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = ScreenUtil.getDialogWidth();
            layout.setLayoutParams(params);

            // Without a title the view is never looked up and keeps the layout's visibility.
            if(title != null) {
                this.titleView = (TextView) findViewById(R.id.ccb_dialog_title_tv);
                this.titleView.setText(title);
                this.titleView.setVisibility(View.VISIBLE);
            }

            this.editText = (EditText) findViewById(R.id.ccb_alert_dialog_edit_text);
            if (inputType != -1) {
                this.editText.setInputType(inputType);
            }
            editText.addTextChangedListener(new MaxLengthWatcher(editText, maxLength));
            if (!TextUtils.isEmpty(hint)) {
                this.editText.setHint(hint);
            }
            if (maxLines > 0) {
                this.editText.setMaxLines(maxLines);
            }
            if (singleLine) {
                this.editText.setSingleLine();
            }

            positiveButton = (Button) findViewById(R.id.ccb_dialog_positive_btn);
            // A resource id of 0 leaves the button text from the layout.
            if (positiveTextRes != 0) {
                positiveButton.setText(positiveTextRes);
            }
            positiveButton.setOnClickListener(positiveListener);

            negativeButton = (Button) findViewById(R.id.ccb_dialog_negative_btn);
            if (negativeTextRes != 0) {
                negativeButton.setText(negativeTextRes);
            }
            negativeButton.setOnClickListener(negativeListener);
            // In this dialog the negative button and the divider are always shown.
            negativeButton.setVisibility(View.VISIBLE);
            findViewById(R.id.ccb_dialog_btn_divide_view).setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // A failure is logged and the remaining binding steps are skipped.
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Keeps an EditText's content within a limit, measured by StringUtil.counterChars, by removing
     * text just before the cursor.
     */
    public static class MaxLengthWatcher implements TextWatcher {
        private int maxLen = 0;
        private EditText editText = null;

        public MaxLengthWatcher(EditText editText, int maxLen) {
            this.maxLen = maxLen;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText != null) {
                int selStartIndex = editText.getSelectionStart();
                int selEndIndex = editText.getSelectionEnd();
                // Detached while editing so the deletions below do not trigger afterTextChanged
                // again; it is re-added at the end.
                editText.removeTextChangedListener(this);

                // Each pass deletes from one before the selection start up to the selection end,
                // then moves both back by one. With the cursor at 10 after typing, the first pass
                // deletes index 9 and leaves the cursor at 9; this repeats until the count is
                // within maxLen.
                while (StringUtil.counterChars(s.toString()) > this.maxLen) {
                    s.delete(selStartIndex - 1, selEndIndex);
                    selStartIndex--;
                    selEndIndex--;
                }
                // Puts the cursor where the trimmed text now ends.
                editText.setSelection(selStartIndex);
                editText.addTextChangedListener(this);
            }
        }
    }

}
