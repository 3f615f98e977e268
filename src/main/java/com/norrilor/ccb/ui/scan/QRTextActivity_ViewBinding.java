/*
 * Binds the single text view of QRTextActivity. The constructor finds it by id and casts it,
 * failing if it is missing, and unbind clears it, throwing IllegalStateException if called twice.
 */
package com.norrilor.ccb.ui.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class QRTextActivity_ViewBinding implements Unbinder
{
    private QRTextActivity target;

    @UiThread
    public QRTextActivity_ViewBinding(QRTextActivity target, View view)
    {
        this.target = target;

        target.qrTextTv = Utils.findRequiredViewAsType(view, R.id.qr_text_tv, "field 'qrTextTv'",
                TextView.class);
    }

    @Override
    @CallSuper public void unbind()
    {
        QRTextActivity target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.qrTextTv = null;
    }
}
