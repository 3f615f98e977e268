/*
 * Binds and releases the fragment's RecyclerView field. The constructor finds R.id.recycler_view
 * in the given root and fails if it is missing or of another type; unbind clears the field again.
 */
package com.norrilor.ccb.ui.msg.notification.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class CommentsNotificationFragment_ViewBinding implements Unbinder {
  private CommentsNotificationFragment target;

  @UiThread
  public CommentsNotificationFragment_ViewBinding(CommentsNotificationFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsNotificationFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first one already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
