/*
 * ButterKnife binding for LoveShopActivity: the constructor looks up the toolbar in the source
 * view and stores it on the activity, and unbind clears it.
 */
package com.norrilor.ccb.ui.commonweal.shop.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class LoveShopActivity_ViewBinding implements Unbinder {
  private LoveShopActivity target;

  @UiThread
  public LoveShopActivity_ViewBinding(LoveShopActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout has no view with this id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveShopActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
