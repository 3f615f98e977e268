/*
 * Looks up the toolbar in the source view tree and assigns it to the activity's field;
 * findRequiredViewAsType throws if the id is missing or the view is not a Toolbar. unbind clears
 * that field and the stored target.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class ShoppingDetailActivity_ViewBinding implements Unbinder {
    private ShoppingDetailActivity target;

    @UiThread
    public ShoppingDetailActivity_ViewBinding(ShoppingDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingDetailActivity target = this.target;
        // A second unbind call fails here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
