package com.norrilor.ccb.ui.personal.shop.create_edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.imageview.RoundImageView;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

/**
 * Binds CreateEditShopFragment's fields to the inflated form, and routes the clickable rows to
 * its onClick. unbind reverses both.
 */
public class CreateEditShopFragment_ViewBinding implements Unbinder {
  private CreateEditShopFragment target;

  private View viewShopIconIv;

  private View viewShopTypeView;

  private View viewShopHoursView;

  private View viewDeliveryModeView;

  private View viewPaymentMethodView;

  private View viewDistributionCostView;

  private View viewAddressView;

  private View viewDeliveryDistanceView;

  private View viewPanoramaView;

  private View viewRemoveAdPicIv;

  private View viewAdPictureRiv;

  private View viewCancelShopTv;

  @UiThread
  public CreateEditShopFragment_ViewBinding(final CreateEditShopFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shop_icon_iv, "field 'shopIconIv' and method 'onClick'");
    target.shopIconIv = Utils.castView(view, R.id.shop_icon_iv, "field 'shopIconIv'", RoundImageView.class);
    viewShopIconIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.shopTypeTv = Utils.findRequiredViewAsType(source, R.id.shop_type_tv, "field 'shopTypeTv'", TextView.class);
    target.shopTypeEnterIv = Utils.findRequiredViewAsType(source, R.id.shop_type_enter_iv, "field 'shopTypeEnterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shop_type_view, "field 'shopTypeView' and method 'onClick'");
    target.shopTypeView = Utils.castView(view, R.id.shop_type_view, "field 'shopTypeView'", LinearLayout.class);
    viewShopTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.shopNameEt = Utils.findRequiredViewAsType(source, R.id.shop_name_et, "field 'shopNameEt'", EditText.class);
    target.shopHoursTv = Utils.findRequiredViewAsType(source, R.id.shop_hours_tv, "field 'shopHoursTv'", TextView.class);
    target.shopHourEnterIv = Utils.findRequiredViewAsType(source, R.id.shop_hour_enter_iv, "field 'shopHourEnterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shop_hours_view, "field 'shopHoursView' and method 'onClick'");
    target.shopHoursView = Utils.castView(view, R.id.shop_hours_view, "field 'shopHoursView'", LinearLayout.class);
    viewShopHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.shopDescriptionEt = Utils.findRequiredViewAsType(source, R.id.shop_description_et, "field 'shopDescriptionEt'", EditText.class);
    target.shopDescriptionView = Utils.findRequiredViewAsType(source, R.id.shop_description_view, "field 'shopDescriptionView'", LinearLayout.class);
    target.deliveryModeTv = Utils.findRequiredViewAsType(source, R.id.delivery_mode_tv, "field 'deliveryModeTv'", TextView.class);
    target.deliveryModeEnterIv = Utils.findRequiredViewAsType(source, R.id.delivery_mode_enter_iv, "field 'deliveryModeEnterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.delivery_mode_view, "field 'deliveryModeView' and method 'onClick'");
    target.deliveryModeView = Utils.castView(view, R.id.delivery_mode_view, "field 'deliveryModeView'", LinearLayout.class);
    viewDeliveryModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.paymentMethodTv = Utils.findRequiredViewAsType(source, R.id.payment_method_tv, "field 'paymentMethodTv'", TextView.class);
    target.paymentMethodEnterIv = Utils.findRequiredViewAsType(source, R.id.payment_method_enter_iv, "field 'paymentMethodEnterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.payment_method_view, "field 'paymentMethodView' and method 'onClick'");
    target.paymentMethodView = Utils.castView(view, R.id.payment_method_view, "field 'paymentMethodView'", LinearLayout.class);
    viewPaymentMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.distribution_cost_view, "field 'distributionCostView' and method 'onClick'");
    target.distributionCostView = Utils.castView(view, R.id.distribution_cost_view, "field 'distributionCostView'", LinearLayout.class);
    viewDistributionCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.distributionCostTv = Utils.findRequiredViewAsType(source, R.id.distribution_cost_tv, "field 'distributionCostTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_view, "field 'addressView' and method 'onClick'");
    target.addressView = Utils.castView(view, R.id.address_view, "field 'addressView'", LinearLayout.class);
    viewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    target.addressDetailEt = Utils.findRequiredViewAsType(source, R.id.address_detail_et, "field 'addressDetailEt'", EditText.class);
    target.gotoLocateTv = Utils.findRequiredViewAsType(source, R.id.goto_locate_tv, "field 'gotoLocateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delivery_distance_view, "field 'deliveryDistanceView' and method 'onClick'");
    target.deliveryDistanceView = Utils.castView(view, R.id.delivery_distance_view, "field 'deliveryDistanceView'", LinearLayout.class);
    viewDeliveryDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.deliveryDistanceEt = Utils.findRequiredViewAsType(source, R.id.delivery_distance_et, "field 'deliveryDistanceEt'", EditText.class);
    target.businessStatusTv = Utils.findRequiredViewAsType(source, R.id.business_status_tv, "field 'businessStatusTv'", TextView.class);
    target.businessStatusSw = Utils.findRequiredViewAsType(source, R.id.business_status_sw, "field 'businessStatusSw'", SwitchButton.class);
    target.contactWayEt = Utils.findRequiredViewAsType(source, R.id.contact_way_et, "field 'contactWayEt'", EditText.class);
    target.panoramaEt = Utils.findRequiredViewAsType(source, R.id.panorama_et, "field 'panoramaEt'", EditText.class);
    target.panoramaTv = Utils.findRequiredViewAsType(source, R.id.panorama_tv, "field 'panoramaTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.panorama_view, "field 'panoramaView' and method 'onClick'");
    target.panoramaView = Utils.castView(view, R.id.panorama_view, "field 'panoramaView'", LinearLayout.class);
    viewPanoramaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_picture_riv, "field 'adPictureRiv' and method 'onClick'");
    target.adPictureRiv = Utils.castView(view, R.id.ad_picture_riv, "field 'adPictureRiv'", RoundImageView.class);
    viewAdPictureRiv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.adSizeTipTv = Utils.findRequiredViewAsType(source, R.id.ad_size_tip_tv, "field 'adSizeTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remove_ad_pic_iv, "field 'removeAdPicIv' and method 'onClick'");
    target.removeAdPicIv = Utils.castView(view, R.id.remove_ad_pic_iv, "field 'removeAdPicIv'", ImageView.class);
    viewRemoveAdPicIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cancelShopTitleView = Utils.findRequiredViewAsType(source, R.id.cancel_shop_title_view, "field 'cancelShopTitleView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_shop_tv, "field 'cancelShopTv' and method 'onClick'");
    target.cancelShopTv = Utils.castView(view, R.id.cancel_shop_tv, "field 'cancelShopTv'", TextView.class);
    viewCancelShopTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.createDateTv = Utils.findRequiredViewAsType(source, R.id.create_date_tv, "field 'createDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateEditShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopIconIv = null;
    target.shopTypeTv = null;
    target.shopTypeEnterIv = null;
    target.shopTypeView = null;
    target.shopNameEt = null;
    target.shopHoursTv = null;
    target.shopHourEnterIv = null;
    target.shopHoursView = null;
    target.shopDescriptionEt = null;
    target.shopDescriptionView = null;
    target.deliveryModeTv = null;
    target.deliveryModeEnterIv = null;
    target.deliveryModeView = null;
    target.paymentMethodTv = null;
    target.paymentMethodEnterIv = null;
    target.paymentMethodView = null;
    target.distributionCostView = null;
    target.distributionCostTv = null;
    target.addressView = null;
    target.addressEt = null;
    target.addressDetailEt = null;
    target.gotoLocateTv = null;
    target.deliveryDistanceView = null;
    target.deliveryDistanceEt = null;
    target.businessStatusTv = null;
    target.businessStatusSw = null;
    target.contactWayEt = null;
    target.panoramaEt = null;
    target.panoramaTv = null;
    target.panoramaView = null;
    target.adPictureRiv = null;
    target.adSizeTipTv = null;
    target.removeAdPicIv = null;
    target.cancelShopTitleView = null;
    target.cancelShopTv = null;
    target.createDateTv = null;

    viewShopIconIv.setOnClickListener(null);
    viewShopIconIv = null;
    viewShopTypeView.setOnClickListener(null);
    viewShopTypeView = null;
    viewShopHoursView.setOnClickListener(null);
    viewShopHoursView = null;
    viewDeliveryModeView.setOnClickListener(null);
    viewDeliveryModeView = null;
    viewPaymentMethodView.setOnClickListener(null);
    viewPaymentMethodView = null;
    viewDistributionCostView.setOnClickListener(null);
    viewDistributionCostView = null;
    viewAddressView.setOnClickListener(null);
    viewAddressView = null;
    viewDeliveryDistanceView.setOnClickListener(null);
    viewDeliveryDistanceView = null;
    viewPanoramaView.setOnClickListener(null);
    viewPanoramaView = null;
    viewRemoveAdPicIv.setOnClickListener(null);
    viewRemoveAdPicIv = null;
    viewAdPictureRiv.setOnClickListener(null);
    viewAdPictureRiv = null;
    viewCancelShopTv.setOnClickListener(null);
    viewCancelShopTv = null;
  }
}
