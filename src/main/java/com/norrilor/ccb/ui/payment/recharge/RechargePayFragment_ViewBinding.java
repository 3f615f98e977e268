/*
 * Binds a RechargePayFragment's fields to views found by id under a layout root, and wires its
 * listeners. Checked changes on both radio buttons go to onPaymentTypeCheckedChanged, and
 * confirm-button clicks go to onConfirmPayment through a debouncing listener. The constructor does
 * every lookup at once; unbind() clears the same fields and listeners and may run only once per
 * binding.
 */
package com.norrilor.ccb.ui.payment.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class RechargePayFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can clear the fragment's fields; unbind() sets it to null, which is how a
   * second call is detected.
   */
  private RechargePayFragment target;

  /**
   * Kept apart from the fragment's field so that unbind() can still remove the listener after it
   * has nulled target.wechatRdo.
   */
  private View wechatRdoView;

  private View alipayRdoView;

  private View confirmPaymentBtnView;

  @UiThread
  public RechargePayFragment_ViewBinding(final RechargePayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted text names the field in that error message.
    target.paymentAmountTv = Utils.findRequiredViewAsType(source, R.id.payment_amount_tv, "field 'paymentAmountTv'", TextView.class);
    target.orderContainer = Utils.findRequiredViewAsType(source, R.id.order_container, "field 'orderContainer'", LinearLayout.class);
    // Found first as a plain View and then checked as a RadioButton by castView, so one reference
    // fills wechatRdo and also receives the listener below.
    view = Utils.findRequiredView(source, R.id.wechat_rdo, "field 'wechatRdo' and method 'onPaymentTypeCheckedChanged'");
    target.wechatRdo = Utils.castView(view, R.id.wechat_rdo, "field 'wechatRdo'", RadioButton.class);
    wechatRdoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPaymentTypeCheckedChanged(buttonView, isChecked);
      }
    });
    target.wechatIconIv = Utils.findRequiredViewAsType(source, R.id.wechat_icon_iv, "field 'wechatIconIv'", ImageView.class);
    target.wechatTitleTv = Utils.findRequiredViewAsType(source, R.id.wechat_title_tv, "field 'wechatTitleTv'", TextView.class);
    target.wechatLay = Utils.findRequiredViewAsType(source, R.id.wechat_lay, "field 'wechatLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.alipay_rdo, "field 'alipayRdo' and method 'onPaymentTypeCheckedChanged'");
    target.alipayRdo = Utils.castView(view, R.id.alipay_rdo, "field 'alipayRdo'", RadioButton.class);
    alipayRdoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPaymentTypeCheckedChanged(buttonView, isChecked);
      }
    });
    target.alipayIconIv = Utils.findRequiredViewAsType(source, R.id.alipay_icon_iv, "field 'alipayIconIv'", ImageView.class);
    target.alipayTitleTv = Utils.findRequiredViewAsType(source, R.id.alipay_title_tv, "field 'alipayTitleTv'", TextView.class);
    target.alipayLay = Utils.findRequiredViewAsType(source, R.id.alipay_lay, "field 'alipayLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_payment_btn, "field 'confirmPaymentBtn' and method 'onConfirmPayment'");
    target.confirmPaymentBtn = Utils.castView(view, R.id.confirm_payment_btn, "field 'confirmPaymentBtn'", Button.class);
    confirmPaymentBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap on confirm reaches onConfirmPayment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmPayment(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargePayFragment target = this.target;
    // A second unbind() throws IllegalStateException rather than doing nothing; target is cleared
    // right after the check so that this guard trips on the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentAmountTv = null;
    target.orderContainer = null;
    target.wechatRdo = null;
    target.wechatIconIv = null;
    target.wechatTitleTv = null;
    target.wechatLay = null;
    target.alipayRdo = null;
    target.alipayIconIv = null;
    target.alipayTitleTv = null;
    target.alipayLay = null;
    target.confirmPaymentBtn = null;

    ((CompoundButton) wechatRdoView).setOnCheckedChangeListener(null);
    wechatRdoView = null;
    ((CompoundButton) alipayRdoView).setOnCheckedChangeListener(null);
    alipayRdoView = null;
    confirmPaymentBtnView.setOnClickListener(null);
    confirmPaymentBtnView = null;
  }
}
