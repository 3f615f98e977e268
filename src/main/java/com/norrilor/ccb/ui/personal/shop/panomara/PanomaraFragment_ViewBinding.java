/*
 * Binds the fragment's layout to its fields. Each required view is looked up by id, cast and
 * stored on the fragment, and the three image buttons get debounced click listeners that forward
 * to onClick. References to those three views are kept only so that unbind can detach their
 * listeners. unbind then clears every field it set.
 */
package com.norrilor.ccb.ui.personal.shop.panomara;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class PanomaraFragment_ViewBinding implements Unbinder {
  private PanomaraFragment target;

  private View contactCustomerView;

  private View phoneConsultationView;

  private View applyShotView;

  /**
   * Runs on the UI thread. A missing id or a view of the wrong type throws an
   * IllegalStateException naming the field, so layout changes must keep these ids and types.
   */
  @UiThread
  public PanomaraFragment_ViewBinding(final PanomaraFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contact_customer_iv, "field 'contactCustomerIv' and method 'onClick'");
    target.contactCustomerIv = Utils.castView(view, R.id.contact_customer_iv, "field 'contactCustomerIv'", ImageView.class);
    contactCustomerView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding the view to the
    // fragment's single onClick handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_consultation_iv, "field 'phoneConsultationIv' and method 'onClick'");
    target.phoneConsultationIv = Utils.castView(view, R.id.phone_consultation_iv, "field 'phoneConsultationIv'", ImageView.class);
    phoneConsultationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_shot_iv, "field 'applyShotIv' and method 'onClick'");
    target.applyShotIv = Utils.castView(view, R.id.apply_shot_iv, "field 'applyShotIv'", ImageView.class);
    applyShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.panomaraUrlEt = Utils.findRequiredViewAsType(source, R.id.panomara_url_et, "field 'panomaraUrlEt'", ClearableEditTextWithIcon.class);
    target.commonShotTv = Utils.findRequiredViewAsType(source, R.id.common_shot_tv, "field 'commonShotTv'", TextView.class);
    target.aerialShootingOfUAVTv = Utils.findRequiredViewAsType(source, R.id.aerial_shooting_of_UAV_tv, "field 'aerialShootingOfUAVTv'", TextView.class);
    target.referencePriceTv = Utils.findRequiredViewAsType(source, R.id.reference_price_tv, "field 'referencePriceTv'", TextView.class);
  }

  /**
   * Clearing target first makes a second call fail with an IllegalStateException. After the fields
   * are nulled, the listeners are removed so the views no longer reference the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    PanomaraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactCustomerIv = null;
    target.phoneConsultationIv = null;
    target.applyShotIv = null;
    target.panomaraUrlEt = null;
    target.commonShotTv = null;
    target.aerialShootingOfUAVTv = null;
    target.referencePriceTv = null;

    contactCustomerView.setOnClickListener(null);
    contactCustomerView = null;
    phoneConsultationView.setOnClickListener(null);
    phoneConsultationView = null;
    applyShotView.setOnClickListener(null);
    applyShotView = null;
  }
}
