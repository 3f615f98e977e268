/*
 * Butter Knife view binding for CcbHomeFragment. The constructor looks up each bound view by id in
 * the inflated layout and assigns it to the fragment's field. findRequiredViewAsType throws if a
 * view is missing or has the wrong type, and its message names the field. unbind nulls every field
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.norrilor.ccb.ui.home2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class CcbHomeFragment_ViewBinding implements Unbinder {
  private CcbHomeFragment target;

  @UiThread
  public CcbHomeFragment_ViewBinding(CcbHomeFragment target, View source) {
    this.target = target;

    // A view whose class does not match the field type fails here, when the view is created,
    // rather than later when it is used.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.searchLay = Utils.findRequiredViewAsType(source, R.id.search_lay, "field 'searchLay'", LinearLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.toolbarLocationTv = Utils.findRequiredViewAsType(source, R.id.toolbar_location_tv, "field 'toolbarLocationTv'", TextView.class);
    target.toolbarScanIv = Utils.findRequiredViewAsType(source, R.id.toolbar_scan_iv, "field 'toolbarScanIv'", ImageView.class);
    target.searchContainerFl = Utils.findRequiredViewAsType(source, R.id.search_container_fl, "field 'searchContainerFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CcbHomeFragment target = this.target;
    // Clearing target first makes any repeat unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling swipeRefresh makes the fragment's isActive return false, so presenter results that
    // arrive late are dropped.
    target.toolbar = null;
    target.toolbarLayout = null;
    target.searchLay = null;
    target.appBar = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.toolbarLocationTv = null;
    target.toolbarScanIv = null;
    target.searchContainerFl = null;
  }
}
