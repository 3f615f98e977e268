/*
 * Binds the fragment's recycler view and refresh layout from its inflated root and clears them
 * again on unbind. The constructor fails if either view id is missing or has the wrong type.
 * target also marks whether the binding is live, so a second unbind throws an
 * IllegalStateException.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ambassador;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

import butterknife.internal.Utils;

public class LoveAmbassadorFragment_ViewBinding implements Unbinder {
  private LoveAmbassadorFragment target;

  @UiThread
  public LoveAmbassadorFragment_ViewBinding(LoveAmbassadorFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", ScrollChildSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveAmbassadorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
