/*
 * Looks up the fragment's recycler view and refresh layout by id in the inflated root and stores
 * them in its fields. A view that is missing or of another type makes the lookup throw.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.donation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

public class LoveDonationFragment_ViewBinding implements Unbinder {
  private LoveDonationFragment target;

  @UiThread
  public LoveDonationFragment_ViewBinding(LoveDonationFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", ScrollChildSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveDonationFragment target = this.target;
    // Calling unbind a second time throws because the target is already cleared; the first call
    // nulls both view fields of the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
