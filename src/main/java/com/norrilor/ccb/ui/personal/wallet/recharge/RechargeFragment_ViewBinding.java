/*
 * Connects RechargeFragment to its layout. The constructor looks up the four required views by id,
 * stores them in the fragment's fields, and routes clicks on the button and the protocol text to
 * the fragment's onClick through debouncing listeners. unbind() reverses this exactly once,
 * nulling the fields and removing the listeners.
 */
package com.norrilor.ccb.ui.personal.wallet.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  private View rechargeBtnView;
  private View protocolTvView;

  @UiThread
  public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from source or if the view has another type. The
    // quoted field name is used in the error message.
    target.rechargeAmountEt = Utils.findRequiredViewAsType(source, R.id.recharge_amount_et, "field 'rechargeAmountEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn' and method 'onClick'");
    target.rechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'rechargeBtn'", Button.class);
    rechargeBtnView = view;
    // The debouncing listener ignores a click that arrives while a previous one is still pending,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agreeCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onClick'");
    target.protocolTv = Utils.castView(view, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    protocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeAmountEt = null;
    target.rechargeBtn = null;
    target.agreeCb = null;
    target.protocolTv = null;

    rechargeBtnView.setOnClickListener(null);
    rechargeBtnView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
  }
}
