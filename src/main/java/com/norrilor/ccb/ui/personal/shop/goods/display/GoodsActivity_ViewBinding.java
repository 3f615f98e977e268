/*
 * Connects GoodsActivity's search box field to its view when constructed, and clears the field
 * again on unbind.
 */
package com.norrilor.ccb.ui.personal.shop.goods.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class GoodsActivity_ViewBinding implements Unbinder {
  private GoodsActivity target;

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type, so a layout
    // mismatch fails at bind time.
    target.toolbarSearchTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_search_tv, "field 'toolbarSearchTv'", ClearableEditTextWithIcon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSearchTv = null;
  }
}
