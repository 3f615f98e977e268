/*
 * Binds the views of an AdDetailFragment's layout to its fields and routes clicks on the status
 * text, picture and link to the fragment's onViewClick, then undoes all of it in unbind. The
 * constructor runs against one inflated layout and fails fast if a required id is absent or has
 * the wrong type. unbind may run only once, since a second call throws. The three clickable views
 * are also held here so their listeners can be removed later.
 */
package com.norrilor.ccb.ui.ad.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class AdDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AdDetailFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view; the same holds for the two
   * fields below.
   */
  private View adStatusTvView;

  private View adPictureRivView;

  private View adLinkTvView;

  /**
   * Each lookup throws if its id is missing from source, and the message names the field and
   * method that needed it.
   */
  @UiThread
  public AdDetailFragment_ViewBinding(final AdDetailFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, which needs both the typed field and the raw
    // view for its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ad_status_tv, "field 'adStatusTv' and method 'onViewClick'");
    target.adStatusTv = Utils.castView(view, R.id.ad_status_tv, "field 'adStatusTv'", TextView.class);
    adStatusTvView = view;
    // Debounced, so taps arriving in quick succession collapse into a single onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Fields without a click handler need only a typed lookup, and no raw view reference is kept
    // for them.
    target.adTitleTv = Utils.findRequiredViewAsType(source, R.id.ad_title_tv, "field 'adTitleTv'", TextView.class);
    target.adDateTv = Utils.findRequiredViewAsType(source, R.id.ad_date_tv, "field 'adDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ad_picture_riv, "field 'adPictureRiv' and method 'onViewClick'");
    target.adPictureRiv = Utils.castView(view, R.id.ad_picture_riv, "field 'adPictureRiv'", RatioImageView.class);
    adPictureRivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_link_tv, "field 'adLinkTv' and method 'onViewClick'");
    target.adLinkTv = Utils.castView(view, R.id.ad_link_tv, "field 'adLinkTv'", TextView.class);
    adLinkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.adLocationTv = Utils.findRequiredViewAsType(source, R.id.ad_location_tv, "field 'adLocationTv'", TextView.class);
    target.adLocationLay = Utils.findRequiredViewAsType(source, R.id.ad_location_lay, "field 'adLocationLay'", LinearLayout.class);
    target.adDeliveryRangeTv = Utils.findRequiredViewAsType(source, R.id.ad_delivery_range_tv, "field 'adDeliveryRangeTv'", TextView.class);
    target.adDeliveryRangeLay = Utils.findRequiredViewAsType(source, R.id.ad_delivery_range_lay, "field 'adDeliveryRangeLay'", LinearLayout.class);
    target.adDeliveryInfoTv = Utils.findRequiredViewAsType(source, R.id.ad_delivery_info_tv, "field 'adDeliveryInfoTv'", TextView.class);
    target.adTotalDeliveryCountTv = Utils.findRequiredViewAsType(source, R.id.ad_total_delivery_count_tv, "field 'adTotalDeliveryCountTv'", TextView.class);
    target.adTotalDeliveryCountLay = Utils.findRequiredViewAsType(source, R.id.ad_total_delivery_count_lay, "field 'adTotalDeliveryCountLay'", LinearLayout.class);
    target.adDeliveredCountTv = Utils.findRequiredViewAsType(source, R.id.ad_delivered_count_tv, "field 'adDeliveredCountTv'", TextView.class);
    target.adDeliveredCountLay = Utils.findRequiredViewAsType(source, R.id.ad_delivered_count_lay, "field 'adDeliveredCountLay'", LinearLayout.class);
    target.adSurplusCountTv = Utils.findRequiredViewAsType(source, R.id.ad_surplus_count_tv, "field 'adSurplusCountTv'", TextView.class);
    target.adSurplusCountLay = Utils.findRequiredViewAsType(source, R.id.ad_surplus_count_lay, "field 'adSurplusCountLay'", LinearLayout.class);
    target.failedReasonContentTv = Utils.findRequiredViewAsType(source, R.id.failed_reason_content_tv, "field 'failedReasonContentTv'", TextView.class);
    target.failedReasonLay = Utils.findRequiredViewAsType(source, R.id.failed_reason_lay, "field 'failedReasonLay'", LinearLayout.class);
  }

  /**
   * A second call finds target already null and throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the fragment.
    this.target = null;

    // Dropping each view field lets the fragment outlive its view hierarchy without keeping those
    // views reachable.
    target.adStatusTv = null;
    target.adTitleTv = null;
    target.adDateTv = null;
    target.adPictureRiv = null;
    target.adLinkTv = null;
    target.adLocationTv = null;
    target.adLocationLay = null;
    target.adDeliveryRangeTv = null;
    target.adDeliveryRangeLay = null;
    target.adDeliveryInfoTv = null;
    target.adTotalDeliveryCountTv = null;
    target.adTotalDeliveryCountLay = null;
    target.adDeliveredCountTv = null;
    target.adDeliveredCountLay = null;
    target.adSurplusCountTv = null;
    target.adSurplusCountLay = null;
    target.failedReasonContentTv = null;
    target.failedReasonLay = null;

    // The listeners capture the fragment, so leaving them set would keep it reachable from the
    // views.
    adStatusTvView.setOnClickListener(null);
    adStatusTvView = null;
    adPictureRivView.setOnClickListener(null);
    adPictureRivView = null;
    adLinkTvView.setOnClickListener(null);
    adLinkTvView = null;
  }
}
