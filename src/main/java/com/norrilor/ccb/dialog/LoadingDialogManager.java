/*
 * Keeps one static loading dialog for the whole app. Repeated show calls with the same Context
 * reuse it, and a new Context replaces it. dismiss clears the reference only when the dialog was
 * showing.
 */
package com.norrilor.ccb.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 全局统一加载框显示和隐藏
 */

public class LoadingDialogManager {
    private static CcbLoadingDialog dialog;

    public static CcbLoadingDialog show(Context context) {
        return showDialog(context, true, null);
    }

    public static CcbLoadingDialog show(Context context, boolean cancel) {
        return showDialog(context, cancel, null);
    }

    private static CcbLoadingDialog showDialog(Context context, boolean cancel, DialogInterface.OnCancelListener listener) {
        if(dialog == null){
            dialog = new CcbLoadingDialog(context);
        }else if(dialog.getContext() != context){
           dismiss();
           dialog = new CcbLoadingDialog(context);
        }
        dialog.setCancelable(cancel);
        // Both public show methods pass null, which clears any cancel listener set earlier.
        dialog.setOnCancelListener(listener);
        dialog.show();
        return dialog;
    }

    public static void dismiss(){
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception ignore) {
            }
        }
    }
    /**
     * Acts on the current dialog, so a show call must come first.
     */
    public static void setOnDismissListener(DialogInterface.OnDismissListener listener){
        dialog.setOnDismissListener(listener);
    }

}
