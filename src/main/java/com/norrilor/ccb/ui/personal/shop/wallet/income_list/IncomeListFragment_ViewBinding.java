/*
 * Binds the fragment's recyclerView and swipeRefresh fields to views in the inflated layout and
 * sets them back to null on unbind. The constructor fails in findRequiredViewAsType if either id
 * is missing or has the wrong type. unbind may run only once: it clears target and throws
 * IllegalStateException when target is already null.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class IncomeListFragment_ViewBinding implements Unbinder {
  private IncomeListFragment target;

  @UiThread
  public IncomeListFragment_ViewBinding(IncomeListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
