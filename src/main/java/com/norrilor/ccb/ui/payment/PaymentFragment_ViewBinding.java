/*
 * Binds PaymentFragment's views and listeners from a root view and undoes this on unbind. The
 * constructor looks up each required id and stores the typed view on the fragment. It routes the
 * three payment radio buttons to onPaymentTypeCheckedChanged, and the recharge text and confirm
 * button to onViewClicked. The private View fields keep each view that has a listener, so unbind
 * can detach that listener after the fragment's own fields are cleared.
 */
package com.norrilor.ccb.ui.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class PaymentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null first, and that is how a second unbind is
   * detected.
   */
  private PaymentFragment target;

  private View balanceRdoView;

  private View balanceRechargeView;

  private View wechatRdoView;

  private View alipayRdoView;

  private View confirmPaymentView;

  /**
   * findRequiredView throws if an id is missing from source, so a layout lacking any of these ids
   * fails here instead of leaving a null field.
   */
  @UiThread
  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    target.orderContainer = Utils.findRequiredViewAsType(source, R.id.order_container, "field 'orderContainer'", LinearLayout.class);
    // The three radio buttons share one handler. It receives the CompoundButton and its new
    // checked state, so it can tell which payment type changed.
    view = Utils.findRequiredView(source, R.id.balance_rdo, "field 'balanceRdo' and method 'onPaymentTypeCheckedChanged'");
    target.balanceRdo = Utils.castView(view, R.id.balance_rdo, "field 'balanceRdo'", RadioButton.class);
    balanceRdoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPaymentTypeCheckedChanged(p0, p1);
      }
    });
    // The recharge text and the confirm button both call onViewClicked. The debouncing listener
    // drops clicks that arrive in quick succession, so one tap does not start two payments.
    view = Utils.findRequiredView(source, R.id.balance_recharge_tv, "field 'balanceRechargeTv' and method 'onViewClicked'");
    target.balanceRechargeTv = Utils.castView(view, R.id.balance_recharge_tv, "field 'balanceRechargeTv'", TextView.class);
    balanceRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views like this one get no listener and so have no companion View field.
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_rdo, "field 'wechatRdo' and method 'onPaymentTypeCheckedChanged'");
    target.wechatRdo = Utils.castView(view, R.id.wechat_rdo, "field 'wechatRdo'", RadioButton.class);
    wechatRdoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPaymentTypeCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_rdo, "field 'alipayRdo' and method 'onPaymentTypeCheckedChanged'");
    target.alipayRdo = Utils.castView(view, R.id.alipay_rdo, "field 'alipayRdo'", RadioButton.class);
    alipayRdoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPaymentTypeCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_payment_btn, "field 'confirmPaymentBtn' and method 'onViewClicked'");
    target.confirmPaymentBtn = Utils.castView(view, R.id.confirm_payment_btn, "field 'confirmPaymentBtn'", Button.class);
    confirmPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.balanceIconIv = Utils.findRequiredViewAsType(source, R.id.balance_icon_iv, "field 'balanceIconIv'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFragment target = this.target;
    // Because target was cleared on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first so the fragment keeps no views. Listeners are then removed
    // from the stored views so they stop calling into the fragment.
    target.orderContainer = null;
    target.balanceRdo = null;
    target.balanceRechargeTv = null;
    target.balanceTv = null;
    target.wechatRdo = null;
    target.alipayRdo = null;
    target.confirmPaymentBtn = null;
    target.balanceIconIv = null;

    ((CompoundButton) balanceRdoView).setOnCheckedChangeListener(null);
    balanceRdoView = null;
    balanceRechargeView.setOnClickListener(null);
    balanceRechargeView = null;
    ((CompoundButton) wechatRdoView).setOnCheckedChangeListener(null);
    wechatRdoView = null;
    ((CompoundButton) alipayRdoView).setOnCheckedChangeListener(null);
    alipayRdoView = null;
    confirmPaymentView.setOnClickListener(null);
    confirmPaymentView = null;
  }
}
