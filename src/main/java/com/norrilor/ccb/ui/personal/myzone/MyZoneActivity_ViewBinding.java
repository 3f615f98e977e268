/*
 * ButterKnife binding for MyZoneActivity. The constructor finds my_zone_rv in the source view and
 * assigns it to the activity's field, failing if the view is missing or of another type. unbind
 * clears that field.
 */
package com.norrilor.ccb.ui.personal.myzone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class MyZoneActivity_ViewBinding implements Unbinder {
  private MyZoneActivity target;

  @UiThread
  public MyZoneActivity_ViewBinding(MyZoneActivity target, View source) {
    this.target = target;

    target.myZoneRv = Utils.findRequiredViewAsType(source, R.id.my_zone_rv, "field 'myZoneRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyZoneActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myZoneRv = null;
  }
}
