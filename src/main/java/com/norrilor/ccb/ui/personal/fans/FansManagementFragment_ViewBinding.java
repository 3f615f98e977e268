/*
 * Binds and unbinds the two views of FansManagementFragment. The constructor finds the recycler
 * view and the swipe layout in the source view by id and type, and unbind sets both fields back to
 * null. A second unbind throws an IllegalStateException, because the target reference is cleared
 * on the first.
 */
package com.norrilor.ccb.ui.personal.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class FansManagementFragment_ViewBinding implements Unbinder {

  private FansManagementFragment target;

  @UiThread
  public FansManagementFragment_ViewBinding(FansManagementFragment target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansManagementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which is what makes a repeated unbind fail.
    this.target = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
