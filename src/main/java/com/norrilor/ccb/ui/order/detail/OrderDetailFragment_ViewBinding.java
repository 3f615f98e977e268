/*
 * Binds the order detail fragment's views from an inflated layout and routes clicks on sixteen of
 * them to the fragment's onOperator method. The constructor looks up each view by id, checks its
 * type and assigns it to a field on the target fragment. For clickable views it also keeps a
 * private reference and attaches a debouncing listener. unbind() reverses this: it nulls every
 * field set on the fragment, clears each listener through the kept references and marks the
 * binding spent, so it can run only once. The constructor needs a layout containing every id it
 * looks up.
 */
package com.norrilor.ccb.ui.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here is how a second unbind() is detected.
   */
  private OrderDetailFragment target;

  /**
   * Each viewX field keeps the clickable view apart from the fragment's field, so unbind() can
   * still detach its listener after the fragment fields are nulled.
   */
  private View viewContactMemberLay;

  private View viewDialPhoneLay;

  private View viewDeleteOrderTv;

  private View viewRefuseOrderTv;

  private View viewImmediateOrderTv;

  private View viewImmediateDeliveryTv;

  private View viewContactSellerTv;

  private View viewCancelOrderTv;

  private View viewImmediatePaymentTv;

  private View viewConfirmReceiptTv;

  private View viewEvaluateTv;

  private View viewOrderLogoCiv;

  private View viewOrderTitleTv;

  private View viewMemberImTv;

  private View viewAddressNavTv;

  private View viewDelayReceiptTv;

  /**
   * source is the root whose subtree must contain each id; otherwise findRequiredView throws an
   * exception whose message carries the description string given for that id.
   */
  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    // view is reused as scratch for each clickable lookup: it is found untyped, cast, saved, then
    // given a listener.
    View view;
    // findRequiredViewAsType both finds and casts, so a view of another class under this id fails
    // here with an exception naming the field, not later at use.
    target.orderStateTv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'orderStateTv'", TextView.class);
    target.orderTotalTv = Utils.findRequiredViewAsType(source, R.id.order_total_tv, "field 'orderTotalTv'", TextView.class);
    target.orderPaymentTypeTv = Utils.findRequiredViewAsType(source, R.id.order_payment_type_tv, "field 'orderPaymentTypeTv'", TextView.class);
    target.orderDeliveryTypeTv = Utils.findRequiredViewAsType(source, R.id.order_delivery_type_tv, "field 'orderDeliveryTypeTv'", TextView.class);
    target.orderStateIv = Utils.findRequiredViewAsType(source, R.id.order_state_iv, "field 'orderStateIv'", RatioImageView.class);
    target.addressMemberTv = Utils.findRequiredViewAsType(source, R.id.address_member_tv, "field 'addressMemberTv'", TextView.class);
    target.addressPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.address_phone_num_tv, "field 'addressPhoneNumTv'", TextView.class);
    target.addressDetailedTv = Utils.findRequiredViewAsType(source, R.id.address_detailed_tv, "field 'addressDetailedTv'", TextView.class);
    // addressLay must be a LinearLayout and addressDisplayLay below a RelativeLayout; the class
    // passed has to match what the layout inflates, or binding fails.
    target.addressLay = Utils.findRequiredViewAsType(source, R.id.address_lay, "field 'addressLay'", LinearLayout.class);
    target.orderProductLay = Utils.findRequiredViewAsType(source, R.id.order_product_lay, "field 'orderProductLay'", LinearLayout.class);
    target.discountTitleTv = Utils.findRequiredViewAsType(source, R.id.discount_title_tv, "field 'discountTitleTv'", TextView.class);
    target.discountPriceTv = Utils.findRequiredViewAsType(source, R.id.discount_price_tv, "field 'discountPriceTv'", TextView.class);
    target.discountLay = Utils.findRequiredViewAsType(source, R.id.discount_lay, "field 'discountLay'", FrameLayout.class);
    target.productTotalTv = Utils.findRequiredViewAsType(source, R.id.product_total_tv, "field 'productTotalTv'", TextView.class);
    // No type is given, so the fragment field receives a plain View.
    target.dividingLineTv = Utils.findRequiredView(source, R.id.dividing_line_tv, "field 'dividingLineTv'");
    // The description names both the field and onOperator, so a missing id points at both bindings
    // in the error.
    view = Utils.findRequiredView(source, R.id.contact_member_lay, "field 'contactMemberLay' and method 'onOperator'");
    target.contactMemberLay = Utils.castView(view, R.id.contact_member_lay, "field 'contactMemberLay'", LinearLayout.class);
    viewContactMemberLay = view;
    // DebouncingOnClickListener ignores clicks until a reset it posts to the main thread runs, and
    // that flag is shared by all such listeners. Two quick taps on different buttons here
    // therefore yield one onOperator call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler with itself as v, so onOperator has to
        // branch on the view it receives.
        target.onOperator(v);
      }
    });
    // Another untyped View, like dividingLineTv.
    target.dividingLineBts = Utils.findRequiredView(source, R.id.dividing_line_bts, "field 'dividingLineBts'");
    // Same steps as the block above: lookup, cast to LinearLayout, keep the reference, attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.dial_phone_lay, "field 'dialPhoneLay' and method 'onOperator'");
    target.dialPhoneLay = Utils.castView(view, R.id.dial_phone_lay, "field 'dialPhoneLay'", LinearLayout.class);
    viewDialPhoneLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    target.productFreightTv = Utils.findRequiredViewAsType(source, R.id.product_freight_tv, "field 'productFreightTv'", TextView.class);
    // The operation buttons from here on are TextViews; each follows the same find, cast, keep and
    // listen steps.
    view = Utils.findRequiredView(source, R.id.delete_order_tv, "field 'deleteOrderTv' and method 'onOperator'");
    target.deleteOrderTv = Utils.castView(view, R.id.delete_order_tv, "field 'deleteOrderTv'", TextView.class);
    viewDeleteOrderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_order_tv, "field 'refuseOrderTv' and method 'onOperator'");
    target.refuseOrderTv = Utils.castView(view, R.id.refuse_order_tv, "field 'refuseOrderTv'", TextView.class);
    viewRefuseOrderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.immediate_order_tv, "field 'immediateOrderTv' and method 'onOperator'");
    target.immediateOrderTv = Utils.castView(view, R.id.immediate_order_tv, "field 'immediateOrderTv'", TextView.class);
    viewImmediateOrderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.immediate_delivery_tv, "field 'immediateDeliveryTv' and method 'onOperator'");
    target.immediateDeliveryTv = Utils.castView(view, R.id.immediate_delivery_tv, "field 'immediateDeliveryTv'", TextView.class);
    viewImmediateDeliveryTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    // operateLay and the fields after it up to contactSellerTv are only read, not clicked, so no
    // reference is kept for them.
    target.operateLay = Utils.findRequiredViewAsType(source, R.id.operate_lay, "field 'operateLay'", LinearLayout.class);
    target.orderDetailInfoTv = Utils.findRequiredViewAsType(source, R.id.order_detail_info_tv, "field 'orderDetailInfoTv'", TextView.class);
    target.addressDisplayLay = Utils.findRequiredViewAsType(source, R.id.address_display_lay, "field 'addressDisplayLay'", RelativeLayout.class);
    target.addressEmptyTv = Utils.findRequiredViewAsType(source, R.id.address_empty_tv, "field 'addressEmptyTv'", TextView.class);
    target.addressMoreIv = Utils.findRequiredViewAsType(source, R.id.address_more_iv, "field 'addressMoreIv'", ImageView.class);
    target.contactBuyersTv = Utils.findRequiredViewAsType(source, R.id.contact_buyers_tv, "field 'contactBuyersTv'", TextView.class);
    // Clickable again; its kept reference is cleared in unbind() like the others.
    view = Utils.findRequiredView(source, R.id.contact_seller_tv, "field 'contactSellerTv' and method 'onOperator'");
    target.contactSellerTv = Utils.castView(view, R.id.contact_seller_tv, "field 'contactSellerTv'", TextView.class);
    viewContactSellerTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_order_tv, "field 'cancelOrderTv' and method 'onOperator'");
    target.cancelOrderTv = Utils.castView(view, R.id.cancel_order_tv, "field 'cancelOrderTv'", TextView.class);
    viewCancelOrderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.immediate_payment_tv, "field 'immediatePaymentTv' and method 'onOperator'");
    target.immediatePaymentTv = Utils.castView(view, R.id.immediate_payment_tv, "field 'immediatePaymentTv'", TextView.class);
    viewImmediatePaymentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_receipt_tv, "field 'confirmReceiptTv' and method 'onOperator'");
    target.confirmReceiptTv = Utils.castView(view, R.id.confirm_receipt_tv, "field 'confirmReceiptTv'", TextView.class);
    viewConfirmReceiptTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_tv, "field 'evaluateTv' and method 'onOperator'");
    target.evaluateTv = Utils.castView(view, R.id.evaluate_tv, "field 'evaluateTv'", TextView.class);
    viewEvaluateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    target.contactMemberTv = Utils.findRequiredViewAsType(source, R.id.contact_member_tv, "field 'contactMemberTv'", TextView.class);
    target.headerLay = Utils.findRequiredViewAsType(source, R.id.header_lay, "field 'headerLay'", FrameLayout.class);
    // The logo is a CircleImageView from the NIM UI kit, cast like the TextViews, and its clicks
    // also go to onOperator.
    view = Utils.findRequiredView(source, R.id.order_logo_civ, "field 'orderLogoCiv' and method 'onOperator'");
    target.orderLogoCiv = Utils.castView(view, R.id.order_logo_civ, "field 'orderLogoCiv'", CircleImageView.class);
    viewOrderLogoCiv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    // The title text is clickable too and shares the same handler.
    view = Utils.findRequiredView(source, R.id.order_title_tv, "field 'orderTitleTv' and method 'onOperator'");
    target.orderTitleTv = Utils.castView(view, R.id.order_title_tv, "field 'orderTitleTv'", TextView.class);
    viewOrderTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    target.buyerMessageTv = Utils.findRequiredViewAsType(source, R.id.buyer_message_tv, "field 'buyerMessageTv'", TextView.class);
    target.buyerMessageLay = Utils.findRequiredViewAsType(source, R.id.buyer_message_lay, "field 'buyerMessageLay'", LinearLayout.class);
    // memberHeadCiv is also a CircleImageView but gets no listener, unlike orderLogoCiv.
    target.memberHeadCiv = Utils.findRequiredViewAsType(source, R.id.member_head_civ, "field 'memberHeadCiv'", CircleImageView.class);
    target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_im_tv, "field 'memberImTv' and method 'onOperator'");
    target.memberImTv = Utils.castView(view, R.id.member_im_tv, "field 'memberImTv'", TextView.class);
    viewMemberImTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    target.memberLay = Utils.findRequiredViewAsType(source, R.id.member_lay, "field 'memberLay'", LinearLayout.class);
    target.contactLay = Utils.findRequiredViewAsType(source, R.id.contact_lay, "field 'contactLay'", LinearLayout.class);
    // addressNavTv is clickable while the address text fields bound earlier are not.
    view = Utils.findRequiredView(source, R.id.address_nav_tv, "field 'addressNavTv' and method 'onOperator'");
    target.addressNavTv = Utils.castView(view, R.id.address_nav_tv, "field 'addressNavTv'", TextView.class);
    viewAddressNavTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
    // Last of the sixteen clickable views; unbind() clears its listener last as well.
    view = Utils.findRequiredView(source, R.id.delay_receipt_tv, "field 'delayReceiptTv' and method 'onOperator'");
    target.delayReceiptTv = Utils.castView(view, R.id.delay_receipt_tv, "field 'delayReceiptTv'", TextView.class);
    viewDelayReceiptTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOperator(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    // A second call throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the steps below means a failure in them still leaves the binding
    // marked as used.
    this.target = null;

    // Nulls the fragment's fields in the same order and set as the constructor assigned them,
    // dropping the fragment's hold on the view tree.
    target.orderStateTv = null;
    target.orderTotalTv = null;
    target.orderPaymentTypeTv = null;
    target.orderDeliveryTypeTv = null;
    target.orderStateIv = null;
    target.addressMemberTv = null;
    target.addressPhoneNumTv = null;
    target.addressDetailedTv = null;
    target.addressLay = null;
    target.orderProductLay = null;
    target.discountTitleTv = null;
    target.discountPriceTv = null;
    target.discountLay = null;
    target.productTotalTv = null;
    target.dividingLineTv = null;
    target.contactMemberLay = null;
    target.dividingLineBts = null;
    target.dialPhoneLay = null;
    target.productFreightTv = null;
    target.deleteOrderTv = null;
    target.refuseOrderTv = null;
    target.immediateOrderTv = null;
    target.immediateDeliveryTv = null;
    target.operateLay = null;
    target.orderDetailInfoTv = null;
    target.addressDisplayLay = null;
    target.addressEmptyTv = null;
    target.addressMoreIv = null;
    target.contactBuyersTv = null;
    target.contactSellerTv = null;
    target.cancelOrderTv = null;
    target.immediatePaymentTv = null;
    target.confirmReceiptTv = null;
    target.evaluateTv = null;
    target.contactMemberTv = null;
    target.headerLay = null;
    target.orderLogoCiv = null;
    target.orderTitleTv = null;
    target.buyerMessageTv = null;
    target.buyerMessageLay = null;
    target.memberHeadCiv = null;
    target.memberNameTv = null;
    target.memberImTv = null;
    target.memberLay = null;
    target.contactLay = null;
    target.addressNavTv = null;
    target.delayReceiptTv = null;

    // Listeners are removed through the kept references, since the fragment fields are already
    // null, then each reference is dropped.
    viewContactMemberLay.setOnClickListener(null);
    viewContactMemberLay = null;
    viewDialPhoneLay.setOnClickListener(null);
    viewDialPhoneLay = null;
    viewDeleteOrderTv.setOnClickListener(null);
    viewDeleteOrderTv = null;
    viewRefuseOrderTv.setOnClickListener(null);
    viewRefuseOrderTv = null;
    viewImmediateOrderTv.setOnClickListener(null);
    viewImmediateOrderTv = null;
    viewImmediateDeliveryTv.setOnClickListener(null);
    viewImmediateDeliveryTv = null;
    viewContactSellerTv.setOnClickListener(null);
    viewContactSellerTv = null;
    viewCancelOrderTv.setOnClickListener(null);
    viewCancelOrderTv = null;
    viewImmediatePaymentTv.setOnClickListener(null);
    viewImmediatePaymentTv = null;
    viewConfirmReceiptTv.setOnClickListener(null);
    viewConfirmReceiptTv = null;
    viewEvaluateTv.setOnClickListener(null);
    viewEvaluateTv = null;
    viewOrderLogoCiv.setOnClickListener(null);
    viewOrderLogoCiv = null;
    viewOrderTitleTv.setOnClickListener(null);
    viewOrderTitleTv = null;
    viewMemberImTv.setOnClickListener(null);
    viewMemberImTv = null;
    viewAddressNavTv.setOnClickListener(null);
    viewAddressNavTv = null;
    // After this the binding holds no views and no target and cannot be reused.
    viewDelayReceiptTv.setOnClickListener(null);
    viewDelayReceiptTv = null;
  }
}
