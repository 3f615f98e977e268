/*
 * Shows a full-window loading dialog built from a given theme and layout; LoadingDialogManager
 * holds one shared instance of it.
 */
package com.norrilor.ccb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.norrilor.ccb.R;

public class CcbLoadingDialog extends Dialog {

    private Context context;

    private int layoutId;

    public CcbLoadingDialog(Context context) {
        this(context, R.style.easy_dialog_style, R.layout.ccb_loading_dialog);
    }

    /**
     * The layout id is only stored here, so the content is created in onCreate on the first show.
     */
    public CcbLoadingDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        this.context = context;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
    }

}
