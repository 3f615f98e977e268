/*
 * Looks up the fragment's five bound views in its inflated root and assigns them to its fields. On
 * unbind it nulls all five, so the fragment keeps no view references once its view is destroyed.
 * Unbinding works once; a second call throws.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class PickerProductFragment_ViewBinding implements Unbinder {
  private PickerProductFragment target;

  @UiThread
  public PickerProductFragment_ViewBinding(PickerProductFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the fragment layout
    // must contain all five ids.
    target.categoryRv = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'categoryRv'", RecyclerView.class);
    target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    target.deleteLay = Utils.findRequiredViewAsType(source, R.id.delete_lay, "field 'deleteLay'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind throw IllegalStateException.
    this.target = null;

    // Nulling the fields lets the destroyed views be collected while the fragment instance lives
    // on.
    target.categoryRv = null;
    target.goodsRv = null;
    target.swipeRefresh = null;
    target.deleteBtn = null;
    target.deleteLay = null;
  }
}
