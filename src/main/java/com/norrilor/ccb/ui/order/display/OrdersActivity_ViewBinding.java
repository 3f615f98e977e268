/*
 * Connects OrdersActivity's indicatorTabs and dataVp fields to the views with matching ids under a
 * given root view, and unbind clears them again.
 */
package com.norrilor.ccb.ui.order.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrdersActivity_ViewBinding implements Unbinder {
    private OrdersActivity target;

    @UiThread
    public OrdersActivity_ViewBinding(OrdersActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here instead of
        // leaving the field null.
        target.indicatorTabs = Utils.findRequiredViewAsType(source, R.id.indicator_tabs, "field 'indicatorTabs'", MagicIndicator.class);
        target.dataVp = Utils.findRequiredViewAsType(source, R.id.data_vp, "field 'dataVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrdersActivity target = this.target;
        // target is dropped on the first unbind, so a second call throws rather than clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicatorTabs = null;
        target.dataVp = null;
    }
}
