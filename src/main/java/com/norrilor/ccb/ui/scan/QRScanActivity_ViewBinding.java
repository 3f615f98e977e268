/*
 * Binds the four annotated views of QRScanActivity. The constructor looks up each one by id in the
 * given root view, casts it to the field's type and assigns it, and fails if a view is missing or
 * of another type. unbind clears the fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.norrilor.ccb.ui.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.qr.ViewfinderView;

public class QRScanActivity_ViewBinding implements Unbinder
{
    private QRScanActivity target;

    @UiThread
    public QRScanActivity_ViewBinding(QRScanActivity target, View view)
    {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.previewView = Utils.findRequiredViewAsType(view, R.id.preview_view, "field 'previewView'",
                SurfaceView.class);
        target.viewfinderView = Utils.findRequiredViewAsType(view, R.id.viewfinder_view, "field 'viewfinderView'",
                ViewfinderView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'",
                TextView.class);
    }

    @Override
    @CallSuper public void unbind()
    {
        QRScanActivity target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // Nulling the target first is what makes a repeated unbind fail the check above.
        this.target = null;

        target.toolbar = null;
        target.previewView = null;
        target.viewfinderView = null;
        target.toolbarTitle = null;
    }
}
