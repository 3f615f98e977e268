/*
 * Finds the fragment's RecyclerView and SwipeRefreshLayout by id in the inflated view and assigns
 * them to its fields. findRequiredViewAsType fails if either is missing or of the wrong type.
 * unbind clears both fields and refuses a second call.
 */
package com.norrilor.ccb.ui.personal.detail.user.user_published_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class UserPublishedListFragment_ViewBinding implements Unbinder {
  private UserPublishedListFragment target;

  @UiThread
  public UserPublishedListFragment_ViewBinding(UserPublishedListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPublishedListFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of silently
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
