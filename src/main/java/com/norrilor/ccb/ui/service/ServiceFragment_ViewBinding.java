/*
 * Connects ServiceFragment's annotated fields to the views of its inflated layout, and routes
 * clicks on six of them to onViewClicked. The constructor looks up each required view by id, casts
 * it to the field's type and stores it on the target. For clickable views it also keeps the view,
 * so unbind can detach the listener later. unbind clears every field and listener and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.norrilor.ccb.ui.service;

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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses that to detect a repeated
   * call.
   */
  private ServiceFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View headerSearchLlView;

  private View toolbarBackIvView;

  private View toolbarSearchLlView;

  private View toolbarScanIvView;

  private View serviceSupplyFlView;

  private View serviceDemandFlView;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent from the layout. The text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.header_search_ll, "field 'headerSearchLl' and method 'onViewClicked'");
    target.headerSearchLl = Utils.castView(view, R.id.header_search_ll, "field 'headerSearchLl'", LinearLayout.class);
    headerSearchLlView = view;
    // Each click goes through ButterKnife's DebouncingOnClickListener and then reaches the
    // fragment's single onViewClicked handler, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step. No reference to them is kept
    // here.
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
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.service_supply_fl, "field 'serviceSupplyFl' and method 'onViewClicked'");
    target.serviceSupplyFl = Utils.castView(view, R.id.service_supply_fl, "field 'serviceSupplyFl'", FrameLayout.class);
    serviceSupplyFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_demand_fl, "field 'serviceDemandFl' and method 'onViewClicked'");
    target.serviceDemandFl = Utils.castView(view, R.id.service_demand_fl, "field 'serviceDemandFl'", FrameLayout.class);
    serviceDemandFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound without listeners.
    target.serviceDetailAbl = Utils.findRequiredViewAsType(source, R.id.service_detail_abl, "field 'serviceDetailAbl'", AppBarLayout.class);
    target.serviceRv = Utils.findRequiredViewAsType(source, R.id.service_rv, "field 'serviceRv'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.serviceSupplyTv = Utils.findRequiredViewAsType(source, R.id.service_supply_tv, "field 'serviceSupplyTv'", TextView.class);
    target.serviceDemandTv = Utils.findRequiredViewAsType(source, R.id.service_demand_tv, "field 'serviceDemandTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing swipeRefresh is what makes the fragment's isActive return false.
    target.headerSearchLl = null;
    target.headerSearchFl = null;
    target.toolbarBackIv = null;
    target.toolbarTitleIv = null;
    target.toolbarSearchLl = null;
    target.toolbarScanIv = null;
    target.toolbar = null;
    target.serviceSupplyFl = null;
    target.serviceDemandFl = null;
    target.serviceDetailAbl = null;
    target.serviceRv = null;
    target.swipeRefresh = null;
    target.serviceSupplyTv = null;
    target.serviceDemandTv = null;

    // The listeners are removed so the views no longer call back into the fragment.
    headerSearchLlView.setOnClickListener(null);
    headerSearchLlView = null;
    toolbarBackIvView.setOnClickListener(null);
    toolbarBackIvView = null;
    toolbarSearchLlView.setOnClickListener(null);
    toolbarSearchLlView = null;
    toolbarScanIvView.setOnClickListener(null);
    toolbarScanIvView = null;
    serviceSupplyFlView.setOnClickListener(null);
    serviceSupplyFlView = null;
    serviceDemandFlView.setOnClickListener(null);
    serviceDemandFlView = null;
  }
}
