/*
 * Binds and releases SelfMediaFragment's recyclerView and swipeRefresh fields for ButterKnife. The
 * constructor looks both views up in source, and unbind nulls them and clears its target so it can
 * run only once.
 */
package com.norrilor.ccb.ui.ad.self.media.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.norrilor.ccb.R;

public class SelfMediaFragment_ViewBinding implements Unbinder {
  private SelfMediaFragment target;

  @UiThread
  public SelfMediaFragment_ViewBinding(SelfMediaFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view has another type.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfMediaFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
