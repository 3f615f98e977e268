/*
 * Binds recyclerView and swipeRefresh on an AdPickerFragment to the views with matching ids in
 * source, and clears them on unbind.
 */
package com.norrilor.ccb.ui.ad.library.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class AdPickerFragment_ViewBinding implements Unbinder {
  private AdPickerFragment target;

  @UiThread
  public AdPickerFragment_ViewBinding(AdPickerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or has another type, so a layout
    // without them fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdPickerFragment target = this.target;
    // A second unbind throws instead of clearing again; target is nulled so the binding no longer
    // holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
