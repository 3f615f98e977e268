/*
 * Binds the fragment's views from its inflated layout. It wires the four clickable views to
 * `onViewClicked` through debouncing listeners and keeps those four so `unbind` can detach them.
 * Each lookup is required: a missing id or a view of the wrong type throws with the description
 * string, which names the field. `unbind` works once. It clears `target`, nulls every bound field
 * on the fragment, then removes the listeners; a second call throws `IllegalStateException`.
 */
package com.norrilor.ccb.ui.home.dynamic;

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

public class DynamicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; `unbind` sets it to null to mark the bindings as cleared.
   */
  private DynamicFragment target;

  /**
   * These view fields exist only so `unbind` can remove their click listeners.
   */
  private View headerSearchLlView;

  private View toolbarScanIvView;

  private View toolbarBackIvView;

  private View toolbarSearchLlView;

  @UiThread
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up and cast in two steps, so the same reference can also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.header_search_ll, "field 'headerSearchLl' and method 'onViewClicked'");
    target.headerSearchLl = Utils.castView(view, R.id.header_search_ll, "field 'headerSearchLl'", LinearLayout.class);
    headerSearchLlView = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to `onViewClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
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
    target.dynamicDetailAbl = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_abl, "field 'dynamicDetailAbl'", AppBarLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.dynamicRv = Utils.findRequiredViewAsType(source, R.id.dynamic_rv, "field 'dynamicRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // A second `unbind` fails fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the bindings count as released even if a later step throws.
    this.target = null;

    target.headerSearchLl = null;
    target.headerSearchFl = null;
    target.toolbarBackIv = null;
    target.toolbarTitleIv = null;
    target.toolbarSearchLl = null;
    target.toolbarScanIv = null;
    target.toolbar = null;
    target.dynamicDetailAbl = null;
    // Nulling `swipeRefresh` is what makes the fragment's `isActive` return false.
    target.swipeRefresh = null;
    target.dynamicRv = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    headerSearchLlView.setOnClickListener(null);
    headerSearchLlView = null;
    toolbarBackIvView.setOnClickListener(null);
    toolbarBackIvView = null;
    toolbarSearchLlView.setOnClickListener(null);
    toolbarSearchLlView = null;
    toolbarScanIvView.setOnClickListener(null);
    toolbarScanIvView = null;
  }
}
