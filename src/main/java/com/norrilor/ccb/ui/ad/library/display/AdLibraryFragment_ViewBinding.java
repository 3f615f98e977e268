/*
 * Points AdLibraryFragment's list and pull-to-refresh fields at recycler_view and swipe_refresh
 * inside the fragment's inflated view, and nulls both on unbind. A missing view, or a view of
 * another type, makes the lookup throw. A second unbind throws because the target is already
 * cleared, which is why the fragment unbinds only once for each destroyed view.
 */
package com.norrilor.ccb.ui.ad.library.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class AdLibraryFragment_ViewBinding implements Unbinder {
  private AdLibraryFragment target;

  @UiThread
  public AdLibraryFragment_ViewBinding(AdLibraryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdLibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
