/*
 * Binds the views of a CollectionFragment layout into its fields and sends clicks on the loading
 * background to the fragment's onClick. The constructor looks up each required id in source and
 * fails if one is missing or has the wrong type. unbind reverses this by clearing the fields and
 * the click listener, and it may run only once.
 */
package com.norrilor.ccb.ui.personal.myzone.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class CollectionFragment_ViewBinding implements Unbinder {
  private CollectionFragment target;

  /**
   * Kept apart from target so that unbind can still remove the click listener after the target
   * reference has been cleared.
   */
  private View rlLoadBgView;

  @UiThread
  public CollectionFragment_ViewBinding(final CollectionFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", RatioImageView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    // The description names both the field and the method, so the error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.rl_load_bg, "field 'rlLoadBg' and method 'onClick'");
    target.rlLoadBg = Utils.castView(view, R.id.rl_load_bg, "field 'rlLoadBg'", RelativeLayout.class);
    rlLoadBgView = view;
    // The debouncing listener ignores a click that comes right after another one, so rapid taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionFragment target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.loadingIcon = null;
    target.loadingProgress = null;
    target.tvLoad = null;
    target.rlLoadBg = null;

    // The anonymous listener captured the fragment, so removing it stops the view from holding the
    // fragment.
    rlLoadBgView.setOnClickListener(null);
    rlLoadBgView = null;
  }
}
