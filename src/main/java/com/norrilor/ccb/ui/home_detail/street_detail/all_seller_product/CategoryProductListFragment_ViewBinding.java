/*
 * Binds the category product list layout's RecyclerView, SwipeRefreshLayout and RelativeLayout
 * into the fragment's fields. unbind nulls those fields, and it may run only once per binding.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.all_seller_product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class CategoryProductListFragment_ViewBinding implements Unbinder {
  private CategoryProductListFragment target;

  @UiThread
  public CategoryProductListFragment_ViewBinding(CategoryProductListFragment target, View view) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails at bind time, not later
    // in use.
    target.rvProduct = Utils.findRequiredViewAsType(view, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(view, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rlParent = Utils.findRequiredViewAsType(view, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryProductListFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProduct = null;
    target.swipeRefresh = null;
    target.rlParent = null;
  }
}
