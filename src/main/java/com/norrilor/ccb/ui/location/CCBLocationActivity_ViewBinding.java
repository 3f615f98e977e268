/*
 * Connects the activity's annotated view fields to the inflated layout and clears them again on
 * unbind. The constructor looks up each view by id, requiring it to exist with the declared type.
 * unbind nulls the same fields and may run only once.
 */
package com.norrilor.ccb.ui.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.norrilor.ccb.R;

public class CCBLocationActivity_ViewBinding implements Unbinder {
  private CCBLocationActivity target;

  @UiThread
  public CCBLocationActivity_ViewBinding(CCBLocationActivity target, View source) {
    this.target = target;

    target.toolbarSearchTv = Utils.findRequiredViewAsType(source, R.id.toolbar_search_tv, "field 'toolbarSearchTv'", TextView.class);
    target.locationMapView = Utils.findRequiredViewAsType(source, R.id.location_map_view, "field 'locationMapView'", MapView.class);
    target.locationPin = Utils.findRequiredViewAsType(source, R.id.location_pin, "field 'locationPin'", ImageView.class);
    target.markerAddress = Utils.findRequiredViewAsType(source, R.id.marker_address, "field 'markerAddress'", TextView.class);
    target.locationInfo = Utils.findRequiredViewAsType(source, R.id.location_info, "field 'locationInfo'", LinearLayout.class);
    target.locationCurrent = Utils.findRequiredViewAsType(source, R.id.location_current, "field 'locationCurrent'", Button.class);
    // assistMyLocation is declared as a plain View, so no type check is made.
    target.assistMyLocation = Utils.findRequiredView(source, R.id.assist_my_location, "field 'assistMyLocation'");
    target.poiSearchRv = Utils.findRequiredViewAsType(source, R.id.poi_search_rv, "field 'poiSearchRv'", RecyclerView.class);
    target.toolbarSendTv = Utils.findRequiredViewAsType(source, R.id.toolbar_send_tv, "field 'toolbarSendTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCBLocationActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor filled, so the activity's fields no longer reference the
    // layout's views.
    target.toolbarSearchTv = null;
    target.locationMapView = null;
    target.locationPin = null;
    target.markerAddress = null;
    target.locationInfo = null;
    target.locationCurrent = null;
    target.assistMyLocation = null;
    target.poiSearchRv = null;
    target.toolbarSendTv = null;
  }
}
