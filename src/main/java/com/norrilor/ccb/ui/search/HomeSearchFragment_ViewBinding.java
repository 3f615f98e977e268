/*
 * Binds HomeSearchFragment's toolbar, app bar and result list from an inflated layout into the
 * fragment's fields. It routes clicks on the back, scan and search-type views to the fragment's
 * single onViewClicked handler. The constructor looks up each view by id, casts it to the field's
 * type, and keeps the three clickable views so unbind() can detach their listeners. unbind() may
 * run only once, after which the fragment holds none of the bound views.
 */
package com.norrilor.ccb.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class HomeSearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the binding as already cleared.
   */
  private HomeSearchFragment target;

  private View viewToolbarBackIv;

  private View viewToolbarScanIv;

  private View viewToolbarSearchTypeTv;

  @UiThread
  public HomeSearchFragment_ViewBinding(final HomeSearchFragment target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup throws with the quoted field and method names in its
    // message; the same holds for every required view below.
    view = Utils.findRequiredView(source, R.id.toolbar_back_iv, "field 'toolbarBackIv' and method 'onViewClicked'");
    target.toolbarBackIv = Utils.castView(view, R.id.toolbar_back_iv, "field 'toolbarBackIv'", ImageView.class);
    viewToolbarBackIv = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks. The clicked view is
    // passed on so onViewClicked can tell the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarSearchEt = Utils.findRequiredViewAsType(source, R.id.toolbar_search_et, "field 'toolbarSearchEt'", ClearableEditTextWithIcon.class);
    view = Utils.findRequiredView(source, R.id.toolbar_scan_iv, "field 'toolbarScanIv' and method 'onViewClicked'");
    target.toolbarScanIv = Utils.castView(view, R.id.toolbar_scan_iv, "field 'toolbarScanIv'", ImageView.class);
    viewToolbarScanIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeSearchTl = Utils.findRequiredViewAsType(source, R.id.home_search_tl, "field 'homeSearchTl'", Toolbar.class);
    target.serviceDetailAbl = Utils.findRequiredViewAsType(source, R.id.service_detail_abl, "field 'serviceDetailAbl'", AppBarLayout.class);
    target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.search_result_rv, "field 'searchResultRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_search_type_tv, "field 'toolbarSearchTypeTv' and method 'onViewClicked'");
    target.toolbarSearchTypeTv = Utils.castView(view, R.id.toolbar_search_type_tv, "field 'toolbarSearchTypeTv'", TextView.class);
    viewToolbarSearchTypeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting the fields means a second unbind() fails at the check above
    // instead of running twice.
    this.target = null;

    target.toolbarBackIv = null;
    target.toolbarSearchEt = null;
    target.toolbarScanIv = null;
    target.homeSearchTl = null;
    target.serviceDetailAbl = null;
    target.searchResultRv = null;
    target.toolbarSearchTypeTv = null;

    // Removing the listeners drops their references to the fragment, so views that outlive the
    // binding do not keep it reachable.
    viewToolbarBackIv.setOnClickListener(null);
    viewToolbarBackIv = null;
    viewToolbarScanIv.setOnClickListener(null);
    viewToolbarScanIv = null;
    viewToolbarSearchTypeTv.setOnClickListener(null);
    viewToolbarSearchTypeTv = null;
  }
}
