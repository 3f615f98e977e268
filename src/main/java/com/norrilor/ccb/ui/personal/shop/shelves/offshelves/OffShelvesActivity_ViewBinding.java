/*
 * Binds the activity's search box from its layout and clears it again in unbind(). unbind() works
 * once; a second call throws.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class OffShelvesActivity_ViewBinding implements Unbinder {
  private OffShelvesActivity target;

  @UiThread
  public OffShelvesActivity_ViewBinding(OffShelvesActivity target, View source) {
    this.target = target;

    // Throws if the layout has no toolbar_search_tv or if that view is not a
    // ClearableEditTextWithIcon.
    target.atvPoiSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search_tv, "field 'atvPoiSearch'", ClearableEditTextWithIcon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffShelvesActivity target = this.target;
    // target is nulled after the first unbind, so this check turns a repeat call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.atvPoiSearch = null;
  }
}
