/*
 * Butter Knife binding for SellerUnionActivity: the constructor looks up the two segmented radio
 * buttons and their group by id and stores them in the activity's fields, and unbind clears those
 * fields.
 */
package com.norrilor.ccb.ui.personal.shop.union.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.SegmentedGroup;

public class SellerUnionActivity_ViewBinding implements Unbinder {
  private SellerUnionActivity target;

  @UiThread
  public SellerUnionActivity_ViewBinding(SellerUnionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and its
    // message names the field.
    target.rbLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_segmented_left_rdo, "field 'rbLeft'", RadioButton.class);
    target.rbRight = Utils.findRequiredViewAsType(source, R.id.toolbar_segmented_right_rdo, "field 'rbRight'", RadioButton.class);
    target.toolbarSegmentedGroup = Utils.findRequiredViewAsType(source, R.id.toolbar_segmented_group, "field 'toolbarSegmentedGroup'", SegmentedGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerUnionActivity target = this.target;
    // Only one unbind is allowed: the first call nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbLeft = null;
    target.rbRight = null;
    target.toolbarSegmentedGroup = null;
  }
}
