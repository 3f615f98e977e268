/*
 * Looks up the order-summary, refund-reason, freight and documents views in a fragment's layout
 * and stores them in the fragment's fields, wiring the reason row to the fragment's onClick.
 * unbind reverses this: it clears every bound field and the click listener, and a second call
 * throws because target is already null.
 */
package com.norrilor.ccb.ui.order.refund.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public class ApplyRefundFragment_ViewBinding implements Unbinder {
  private ApplyRefundFragment target;

  /**
   * Kept separately from the target's fields so unbind can still detach the click listener after
   * those fields are nulled.
   */
  private View refundReasonLayView;

  @UiThread
  public ApplyRefundFragment_ViewBinding(final ApplyRefundFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.orderLogoCiv = Utils.findRequiredViewAsType(source, R.id.order_logo_civ, "field 'orderLogoCiv'", CircleImageView.class);
    target.orderTitleTv = Utils.findRequiredViewAsType(source, R.id.order_title_tv, "field 'orderTitleTv'", TextView.class);
    target.orderProductLay = Utils.findRequiredViewAsType(source, R.id.order_product_lay, "field 'orderProductLay'", LinearLayout.class);
    target.productTotalTv = Utils.findRequiredViewAsType(source, R.id.product_total_tv, "field 'productTotalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refund_reason_lay, "field 'refundReasonLay' and method 'onClick'");
    target.refundReasonLay = Utils.castView(view, R.id.refund_reason_lay, "field 'refundReasonLay'", RelativeLayout.class);
    refundReasonLayView = view;
    // The debouncing listener drops further clicks until the main thread has run a posted reset,
    // so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refundMoneyTv = Utils.findRequiredViewAsType(source, R.id.refund_money_tv, "field 'refundMoneyTv'", TextView.class);
    target.returnDeliveryCostCb = Utils.findRequiredViewAsType(source, R.id.return_delivery_cost_cb, "field 'returnDeliveryCostCb'", CheckBox.class);
    target.returnDeliveryCostLay = Utils.findRequiredViewAsType(source, R.id.return_delivery_cost_lay, "field 'returnDeliveryCostLay'", RelativeLayout.class);
    target.documentsRv = Utils.findRequiredViewAsType(source, R.id.documents_rv, "field 'documentsRv'", RecyclerView.class);
    target.refundReasonTv = Utils.findRequiredViewAsType(source, R.id.refund_reason_tv, "field 'refundReasonTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing twice.
    this.target = null;

    target.orderLogoCiv = null;
    target.orderTitleTv = null;
    target.orderProductLay = null;
    target.productTotalTv = null;
    target.refundReasonLay = null;
    target.refundMoneyTv = null;
    target.returnDeliveryCostCb = null;
    target.returnDeliveryCostLay = null;
    target.documentsRv = null;
    target.refundReasonTv = null;

    // Removing the listener drops the reference the anonymous listener holds to the fragment.
    refundReasonLayView.setOnClickListener(null);
    refundReasonLayView = null;
  }
}
