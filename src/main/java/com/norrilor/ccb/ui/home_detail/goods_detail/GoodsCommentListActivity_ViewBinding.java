/*
 * Connects GoodsCommentListActivity's toolbar and rvComment fields to views found in a source
 * view, and unbind later clears both fields. Each lookup is required: ButterKnife throws if the id
 * is absent or the view has another type.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class GoodsCommentListActivity_ViewBinding implements Unbinder {
  private GoodsCommentListActivity target;

  @UiThread
  public GoodsCommentListActivity_ViewBinding(GoodsCommentListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentListActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any later call.
    this.target = null;

    target.toolbar = null;
    target.rvComment = null;
  }
}
