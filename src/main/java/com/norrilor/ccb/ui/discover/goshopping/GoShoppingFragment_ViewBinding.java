/*
 * Binds the fragment's views: the constructor looks up each id in the inflated layout, stores the
 * view in the matching fragment field, and attaches click listeners that call onViewClicked for
 * the five clickable ids. The fragment gets this object from ButterKnife.bind in onCreateView and
 * calls unbind in onDestroyView, which nulls every bound field and detaches the listeners. Each
 * clickable view is also kept in a field of its own so unbind can remove its listener.
 */
package com.norrilor.ccb.ui.discover.goshopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class GoShoppingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is null after unbind, which makes a second unbind throw.
   */
  private GoShoppingFragment target;

  /**
   * These clickable views are kept only so unbind can clear their listeners.
   */
  private View headerSearchLlView;
  private View toolbarBackIvView;
  private View toolbarSearchLlView;
  private View toolbarScanIvView;
  private View ivCategoryChangeView;

  @UiThread
  public GoShoppingFragment_ViewBinding(final GoShoppingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string, naming the field and
    // method, when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.header_search_ll, "field 'headerSearchLl' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before it is stored.
    target.headerSearchLl = Utils.castView(view, R.id.header_search_ll, "field 'headerSearchLl'", LinearLayout.class);
    headerSearchLlView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has run
    // its re-enable step, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.headerSearchFl = Utils.findRequiredViewAsType(source, R.id.header_search_fl, "field 'headerSearchFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_iv, "field 'toolbarBackIv' and method 'onViewClicked'");
    target.toolbarBackIv = Utils.castView(view, R.id.toolbar_back_iv, "field 'toolbarBackIv'", ImageView.class);
    toolbarBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitleIv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_iv, "field 'toolbarTitleIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_search_ll, "field 'toolbarSearchLl' and method 'onViewClicked'");
    target.toolbarSearchLl = Utils.castView(view, R.id.toolbar_search_ll, "field 'toolbarSearchLl'", LinearLayout.class);
    toolbarSearchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_scan_iv, "field 'toolbarScanIv' and method 'onViewClicked'");
    target.toolbarScanIv = Utils.castView(view, R.id.toolbar_scan_iv, "field 'toolbarScanIv'", ImageView.class);
    toolbarScanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Thirteen fields are bound in all and every id is required, so the layout passed to bind must
    // hold each of them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.shopCategoryRv = Utils.findRequiredViewAsType(source, R.id.shop_category_rv, "field 'shopCategoryRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_category_change, "field 'ivCategoryChange' and method 'onViewClicked'");
    target.ivCategoryChange = Utils.castView(view, R.id.iv_category_change, "field 'ivCategoryChange'", ImageView.class);
    ivCategoryChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dynamicDetailAbl = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_abl, "field 'dynamicDetailAbl'", AppBarLayout.class);
    target.shopsRv = Utils.findRequiredViewAsType(source, R.id.shops_rv, "field 'shopsRv'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.shopCategoryFl = Utils.findRequiredViewAsType(source, R.id.shop_category_fl, "field 'shopCategoryFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means a second call sees null and throws instead of touching the views
    // again.
    GoShoppingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the fragment must not use them after
    // onDestroyView.
    target.headerSearchLl = null;
    target.headerSearchFl = null;
    target.toolbarBackIv = null;
    target.toolbarTitleIv = null;
    target.toolbarSearchLl = null;
    target.toolbarScanIv = null;
    target.toolbar = null;
    target.shopCategoryRv = null;
    target.ivCategoryChange = null;
    target.dynamicDetailAbl = null;
    target.shopsRv = null;
    target.swipeRefresh = null;
    target.shopCategoryFl = null;

    // Removing the listeners stops the views from keeping the fragment reachable.
    headerSearchLlView.setOnClickListener(null);
    headerSearchLlView = null;
    toolbarBackIvView.setOnClickListener(null);
    toolbarBackIvView = null;
    toolbarSearchLlView.setOnClickListener(null);
    toolbarSearchLlView = null;
    toolbarScanIvView.setOnClickListener(null);
    toolbarScanIvView = null;
    ivCategoryChangeView.setOnClickListener(null);
    ivCategoryChangeView = null;
  }
}
