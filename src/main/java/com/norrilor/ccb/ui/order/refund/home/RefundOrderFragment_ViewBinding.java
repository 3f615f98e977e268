/*
 * Binds the fragment's recycler view and swipe layout by id from the inflated view.
 * findRequiredViewAsType fails when a view is missing or of another type. unbind clears both
 * fields.
 */
package com.norrilor.ccb.ui.order.refund.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

public class RefundOrderFragment_ViewBinding implements Unbinder {
  private RefundOrderFragment target;

  @UiThread
  public RefundOrderFragment_ViewBinding(RefundOrderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", ScrollChildSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOrderFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
