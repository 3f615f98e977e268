/*
 * Binds a RefundFragment's view fields to views found by id in a source layout, and routes clicks
 * on nine of them to the fragment's single onViewClicked handler. The constructor looks up every
 * view as required, so a layout that lacks one of these ids fails at binding time rather than
 * later. unbind() reverses the work by nulling each fragment field and then detaching the nine
 * listeners. The clickable views are also kept in this object's own fields so unbind can still
 * reach them after the fragment's references are cleared, and unbind may run only once per
 * binding.
 */
package com.norrilor.ccb.ui.order.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class RefundFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  private RefundFragment target;

  /**
   * Each clickable view is held here as well as, for all but tv_delete, in a fragment field,
   * because unbind nulls the fragment fields first and still needs these references to remove the
   * listeners.
   */
  private View contactMemberLayView;
  private View dialPhoneLayView;
  private View contactBuyersTvView;
  private View contactRejectTvView;
  private View immediateOrderTvView;
  private View tvAppealView;
  private View tvApplyAgainView;
  private View tvCancelView;
  private View tvDeleteView;

  /**
   * Must run on the UI thread after the fragment's layout has been inflated into source; every
   * lookup below fails if its id is absent or, for the typed lookups, if the view is not of the
   * stated class.
   */
  @UiThread
  public RefundFragment_ViewBinding(final RefundFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: it is fetched once, cast into the fragment
    // field, saved for unbind, then given a listener.
    View view;
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    target.tvRefundMsg = Utils.findRequiredViewAsType(source, R.id.tv_refund_msg, "field 'tvRefundMsg'", TextView.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
    target.shopLogoIv = Utils.findRequiredViewAsType(source, R.id.shop_logo_iv, "field 'shopLogoIv'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvRefundState = Utils.findRequiredViewAsType(source, R.id.tv_refund_state, "field 'tvRefundState'", TextView.class);
    target.orderProductLay = Utils.findRequiredViewAsType(source, R.id.order_product_lay, "field 'orderProductLay'", LinearLayout.class);
    target.productTotalTv = Utils.findRequiredViewAsType(source, R.id.product_total_tv, "field 'productTotalTv'", TextView.class);
    target.productFreightTv = Utils.findRequiredViewAsType(source, R.id.product_freight_tv, "field 'productFreightTv'", TextView.class);
    target.contactMemberTv = Utils.findRequiredViewAsType(source, R.id.contact_member_tv, "field 'contactMemberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contact_member_lay, "field 'contactMemberLay' and method 'onViewClicked'");
    target.contactMemberLay = Utils.castView(view, R.id.contact_member_lay, "field 'contactMemberLay'", LinearLayout.class);
    contactMemberLayView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted back after
    // the first one, so a quick double tap calls onViewClicked only once; all nine listeners share
    // that handler, which must tell views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up without a type, so the fragment field receives a plain View.
    target.dividingLineBts = Utils.findRequiredView(source, R.id.dividing_line_bts, "field 'dividingLineBts'");
    view = Utils.findRequiredView(source, R.id.dial_phone_lay, "field 'dialPhoneLay' and method 'onViewClicked'");
    target.dialPhoneLay = Utils.castView(view, R.id.dial_phone_lay, "field 'dialPhoneLay'", LinearLayout.class);
    dialPhoneLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The buyer-side row is bound with no listener; clicks are wired only on the individual action
    // views found after it.
    target.llOperationByBuyer = Utils.findRequiredViewAsType(source, R.id.ll_operation_by_buyer, "field 'llOperationByBuyer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.contact_buyers_tv, "field 'contactBuyersTv' and method 'onViewClicked'");
    target.contactBuyersTv = Utils.castView(view, R.id.contact_buyers_tv, "field 'contactBuyersTv'", TextView.class);
    contactBuyersTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_reject_tv, "field 'contactRejectTv' and method 'onViewClicked'");
    target.contactRejectTv = Utils.castView(view, R.id.contact_reject_tv, "field 'contactRejectTv'", TextView.class);
    contactRejectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.immediate_order_tv, "field 'immediateOrderTv' and method 'onViewClicked'");
    target.immediateOrderTv = Utils.castView(view, R.id.immediate_order_tv, "field 'immediateOrderTv'", TextView.class);
    immediateOrderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The seller-side row is likewise bound without a listener.
    target.llOperationBySeller = Utils.findRequiredViewAsType(source, R.id.ll_operation_by_seller, "field 'llOperationBySeller'", LinearLayout.class);
    target.orderDetailInfoTv = Utils.findRequiredViewAsType(source, R.id.order_detail_info_tv, "field 'orderDetailInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_appeal, "field 'tvAppeal' and method 'onViewClicked'");
    target.tvAppeal = Utils.castView(view, R.id.tv_appeal, "field 'tvAppeal'", TextView.class);
    tvAppealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_again, "field 'tvApplyAgain' and method 'onViewClicked'");
    target.tvApplyAgain = Utils.castView(view, R.id.tv_apply_again, "field 'tvApplyAgain'", TextView.class);
    tvApplyAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These appeal and evidence containers are bound for display only and take no clicks.
    target.llAppeal = Utils.findRequiredViewAsType(source, R.id.ll_appeal, "field 'llAppeal'", LinearLayout.class);
    target.llEvidenceResource = Utils.findRequiredViewAsType(source, R.id.ll_evidence_resource, "field 'llEvidenceResource'", LinearLayout.class);
    target.llEvidence = Utils.findRequiredViewAsType(source, R.id.ll_evidence, "field 'llEvidence'", LinearLayout.class);
    target.tvCauseMsg = Utils.findRequiredViewAsType(source, R.id.tv_cause_msg, "field 'tvCauseMsg'", TextView.class);
    target.llRefundCause = Utils.findRequiredViewAsType(source, R.id.ll_refund_cause, "field 'llRefundCause'", LinearLayout.class);
    target.tvTotalPrices = Utils.findRequiredViewAsType(source, R.id.tv_total_prices, "field 'tvTotalPrices'", TextView.class);
    target.productTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.product_total_price_tv, "field 'productTotalPriceTv'", TextView.class);
    // llRefundPrice, tvCancel, tvPlatform and llDelete come back as plain View with no cast, so
    // their fragment fields accept any view type.
    target.llRefundPrice = Utils.findRequiredView(source, R.id.ll_refund_price, "field 'llRefundPrice'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    // Unlike the other clickable views, tv_cancel is stored uncast, so no class check is made for
    // it.
    target.tvCancel = view;
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPlatform = Utils.findRequiredView(source, R.id.tv_platform, "field 'tvPlatform'");
    target.llRefundMsg = Utils.findRequiredViewAsType(source, R.id.ll_refund_msg, "field 'llRefundMsg'", LinearLayout.class);
    target.llDelete = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete'");
    target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.tvProductFreight = Utils.findRequiredViewAsType(source, R.id.tv_product_freight, "field 'tvProductFreight'", TextView.class);
    // tv_delete has no fragment field: it is found only to receive the click listener, so unbind
    // clears it through tvDeleteView alone.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundFragment target = this.target;
    // A second call to unbind throws here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so this binding no longer references the fragment once
    // unbind finishes.
    this.target = null;

    // Every view reference is dropped so the fragment holds no stale views after unbind.
    target.tvRefundType = null;
    target.tvRefundMsg = null;
    target.llRefund = null;
    target.shopLogoIv = null;
    target.tvShopName = null;
    target.tvRefundState = null;
    target.orderProductLay = null;
    target.productTotalTv = null;
    target.productFreightTv = null;
    target.contactMemberTv = null;
    target.contactMemberLay = null;
    target.dividingLineBts = null;
    target.dialPhoneLay = null;
    target.llOperationByBuyer = null;
    target.contactBuyersTv = null;
    target.contactRejectTv = null;
    target.immediateOrderTv = null;
    target.llOperationBySeller = null;
    target.orderDetailInfoTv = null;
    target.tvAppeal = null;
    target.tvApplyAgain = null;
    target.llAppeal = null;
    target.llEvidenceResource = null;
    target.llEvidence = null;
    target.tvCauseMsg = null;
    target.llRefundCause = null;
    target.tvTotalPrices = null;
    target.productTotalPriceTv = null;
    target.llRefundPrice = null;
    target.tvCancel = null;
    target.tvPlatform = null;
    target.llRefundMsg = null;
    target.llDelete = null;
    target.tvCause = null;
    target.tvRefundReason = null;
    target.tvProductFreight = null;

    // Removing the listeners matters because each anonymous listener captures the fragment;
    // without this, the views would keep it reachable.
    contactMemberLayView.setOnClickListener(null);
    contactMemberLayView = null;
    dialPhoneLayView.setOnClickListener(null);
    dialPhoneLayView = null;
    contactBuyersTvView.setOnClickListener(null);
    contactBuyersTvView = null;
    contactRejectTvView.setOnClickListener(null);
    contactRejectTvView = null;
    immediateOrderTvView.setOnClickListener(null);
    immediateOrderTvView = null;
    tvAppealView.setOnClickListener(null);
    tvAppealView = null;
    tvApplyAgainView.setOnClickListener(null);
    tvApplyAgainView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    // tv_delete is cleared last, like the other listeners, through its saved reference rather than
    // a fragment field.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
