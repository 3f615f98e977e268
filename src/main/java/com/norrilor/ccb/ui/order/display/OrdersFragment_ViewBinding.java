/*
 * Connects OrdersFragment's ordersRv and swipeRefresh fields to views in the fragment's root
 * layout. OrdersFragment keeps the returned Unbinder and calls unbind from onDestroyView.
 */
package com.norrilor.ccb.ui.order.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class OrdersFragment_ViewBinding implements Unbinder {
    private OrdersFragment target;

    @UiThread
    public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
        this.target = target;

        // Both lookups are required, so a layout missing either id, or holding a view of another
        // type there, fails here.
        target.ordersRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'ordersRv'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrdersFragment target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ordersRv = null;
        target.swipeRefresh = null;
    }
}
