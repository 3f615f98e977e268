/*
 * Points AdLibraryActivity's tab strip and pager fields at indicator_tabs and data_vp inside a
 * root view, and nulls both on unbind. Each lookup throws if its view is absent or of another
 * type, so binding must come after the layout is set. Calling unbind twice throws, because the
 * target reference is already cleared.
 */
package com.norrilor.ccb.ui.ad.library.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AdLibraryActivity_ViewBinding implements Unbinder {
  private AdLibraryActivity target;

  @UiThread
  public AdLibraryActivity_ViewBinding(AdLibraryActivity target, View source) {
    this.target = target;

    target.indicatorTabs = Utils.findRequiredViewAsType(source, R.id.indicator_tabs, "field 'indicatorTabs'", MagicIndicator.class);
    target.dataVp = Utils.findRequiredViewAsType(source, R.id.data_vp, "field 'dataVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdLibraryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorTabs = null;
    target.dataVp = null;
  }
}
