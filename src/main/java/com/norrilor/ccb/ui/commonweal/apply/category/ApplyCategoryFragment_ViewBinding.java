/*
 * Binds the fragment's recyclerView field to the required R.id.recycler_view view when
 * constructed, failing if that view is missing or of another type, and clears the field again on
 * unbind.
 */
package com.norrilor.ccb.ui.commonweal.apply.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class ApplyCategoryFragment_ViewBinding implements Unbinder {
  private ApplyCategoryFragment target;

  @UiThread
  public ApplyCategoryFragment_ViewBinding(ApplyCategoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCategoryFragment target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
