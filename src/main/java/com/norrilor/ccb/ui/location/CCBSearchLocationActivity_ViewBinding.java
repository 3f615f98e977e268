/*
 * Connects CCBSearchLocationActivity's two annotated fields to views in the inflated layout, and
 * clears them again on unbind.
 */
package com.norrilor.ccb.ui.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class CCBSearchLocationActivity_ViewBinding implements Unbinder {
  private CCBSearchLocationActivity target;

  @UiThread
  public CCBSearchLocationActivity_ViewBinding(CCBSearchLocationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout without these views fails at bind time.
    target.toolbarSearchEt = Utils.findRequiredViewAsType(source, R.id.toolbar_search_et, "field 'toolbarSearchEt'", ClearableEditTextWithIcon.class);
    target.inputTipsRv = Utils.findRequiredViewAsType(source, R.id.input_tips_rv, "field 'inputTipsRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCBSearchLocationActivity target = this.target;
    // A second unbind call throws instead of quietly doing nothing, because target is cleared on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSearchEt = null;
    target.inputTipsRv = null;
  }
}
