/*
 * Binds GoodsFragment's two lists, refresh layout, delete button and delete bar from the inflated
 * view, and routes delete-button clicks to onDelete. unbind nulls those fields and removes the
 * click listener, so the released view keeps no reference back to the fragment.
 */
package com.norrilor.ccb.ui.personal.shop.goods.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norrilor.ccb.R;

public class GoodsFragment_ViewBinding implements Unbinder {
  private GoodsFragment target;

  /**
   * Kept so unbind can remove the listener from the same button it was set on.
   */
  private View deleteView;

  @UiThread
  public GoodsFragment_ViewBinding(final GoodsFragment target, View source) {
    this.target = target;

    target.categoryRv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'categoryRv'", RecyclerView.class);
    target.goodsRv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
    target.swipeRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onDelete'");
    target.deleteBtn = butterknife.internal.Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    deleteView = view;
    // DebouncingOnClickListener ignores further clicks until its reset, posted to the main thread,
    // has run, so a burst of taps calls onDelete once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelete(v);
      }
    });
    target.deleteLay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.delete_lay, "field 'deleteLay'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryRv = null;
    target.goodsRv = null;
    target.swipeRefresh = null;
    target.deleteBtn = null;
    target.deleteLay = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
