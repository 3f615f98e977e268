/*
 * Binds the activity's search field from the given root view and clears it again on unbind.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class PickerProductActivity_ViewBinding implements Unbinder {
  private PickerProductActivity target;

  @UiThread
  public PickerProductActivity_ViewBinding(PickerProductActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a ClearableEditTextWithIcon, so
    // the layout must provide it.
    target.atvPoiSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search_tv, "field 'atvPoiSearch'", ClearableEditTextWithIcon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerProductActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind fail.
    this.target = null;

    target.atvPoiSearch = null;
  }
}
