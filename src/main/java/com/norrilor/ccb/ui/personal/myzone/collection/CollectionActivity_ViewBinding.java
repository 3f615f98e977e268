/*
 * ButterKnife binding for CollectionActivity. The constructor finds indicator_tabs and data_vp in
 * the source view and assigns them to the activity's fields, failing if either view is absent or
 * of the wrong type. unbind clears both fields and drops the activity reference. A second unbind
 * throws IllegalStateException because that reference is already null.
 */
package com.norrilor.ccb.ui.personal.myzone.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    target.indicatorTabs = Utils.findRequiredViewAsType(source, R.id.indicator_tabs, "field 'indicatorTabs'", MagicIndicator.class);
    target.dataVp = Utils.findRequiredViewAsType(source, R.id.data_vp, "field 'dataVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorTabs = null;
    target.dataVp = null;
  }
}
