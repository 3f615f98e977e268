/*
 * Connects GoodsManageActivity's three @BindView fields to views found in the given source view,
 * and clears those fields again on unbind.
 */
package com.norrilor.ccb.ui.personal.shop.goods.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.SegmentedGroup;

public class GoodsManageActivity_ViewBinding implements Unbinder {
  private GoodsManageActivity target;

  @UiThread
  public GoodsManageActivity_ViewBinding(GoodsManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type, so a layout
    // lacking these views fails at bind time.
    target.rbLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_segmented_left_rdo, "field 'rbLeft'", RadioButton.class);
    target.rbRight = Utils.findRequiredViewAsType(source, R.id.toolbar_segmented_right_rdo, "field 'rbRight'", RadioButton.class);
    target.toolbarSegmentedGroup = Utils.findRequiredViewAsType(source, R.id.toolbar_segmented_group, "field 'toolbarSegmentedGroup'", SegmentedGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsManageActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbLeft = null;
    target.rbRight = null;
    target.toolbarSegmentedGroup = null;
  }
}
