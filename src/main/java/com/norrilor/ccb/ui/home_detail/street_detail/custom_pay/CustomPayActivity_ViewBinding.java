/*
 * Assigns the custom pay screen's toolbar, price and remark inputs and commit button from the
 * given root view, and clears those fields again on unbind.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.custom_pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class CustomPayActivity_ViewBinding implements Unbinder {

    private CustomPayActivity target;

    @UiThread
    public CustomPayActivity_ViewBinding(CustomPayActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Each required lookup throws when the id is absent or the view is of another type, so the
        // layout must define all four ids.
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomPayActivity target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etPrice = null;
        target.etRemark = null;
        target.btnCommit = null;
    }
}
