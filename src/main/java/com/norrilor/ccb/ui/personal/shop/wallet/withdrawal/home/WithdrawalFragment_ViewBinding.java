/*
 * Binds WithdrawalFragment's annotated fields to the views of a layout and routes clicks on the
 * withdraw-all link, the submit button and the protocol link to its onClick method. The
 * constructor looks up every view by id and keeps the three clickable ones so unbind can detach
 * their listeners. unbind nulls all fields, both in the fragment and here, and may run only once
 * per binding.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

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

public class WithdrawalFragment_ViewBinding implements Unbinder {
  private WithdrawalFragment target;

  private View withdrawalBtnView;

  private View withdrawalAllView;

  private View protocolView;

  @UiThread
  public WithdrawalFragment_ViewBinding(final WithdrawalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with IllegalStateException when the id is missing from the
    // layout or the view is of the wrong type.
    target.arrivalBankCardTv = Utils.findRequiredViewAsType(source, R.id.arrival_bank_card_tv, "field 'arrivalBankCardTv'", TextView.class);
    target.counterFeeTv = Utils.findRequiredViewAsType(source, R.id.counter_fee_tv, "field 'counterFeeTv'", TextView.class);
    target.rmbTv = Utils.findRequiredViewAsType(source, R.id.rmb_tv, "field 'rmbTv'", TextView.class);
    target.withdrawalAmountEt = Utils.findRequiredViewAsType(source, R.id.withdrawal_amount_et, "field 'withdrawalAmountEt'", EditText.class);
    target.withdrawalTipTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_tip_tv, "field 'withdrawalTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdrawal_all_tv, "field 'withdrawalAllTv' and method 'onClick'");
    target.withdrawalAllTv = Utils.castView(view, R.id.withdrawal_all_tv, "field 'withdrawalAllTv'", TextView.class);
    // Kept so unbind can remove this listener after the fragment's field is cleared.
    withdrawalAllView = view;
    // A DebouncingOnClickListener ignores clicks that arrive before the reset it posts to the main
    // thread has run, so a quick double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_btn, "field 'withdrawalBtn' and method 'onClick'");
    target.withdrawalBtn = Utils.castView(view, R.id.withdrawal_btn, "field 'withdrawalBtn'", Button.class);
    withdrawalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agreeCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onClick'");
    target.protocolTv = Utils.castView(view, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalFragment target = this.target;
    // A null target means unbind already ran; the fragment calls unbind once per onDestroyView.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.arrivalBankCardTv = null;
    target.counterFeeTv = null;
    target.rmbTv = null;
    target.withdrawalAmountEt = null;
    target.withdrawalTipTv = null;
    target.withdrawalAllTv = null;
    target.withdrawalBtn = null;
    target.agreeCb = null;
    target.protocolTv = null;

    // The listeners are removed so the views no longer hold a reference back to the fragment.
    withdrawalAllView.setOnClickListener(null);
    withdrawalAllView = null;
    withdrawalBtnView.setOnClickListener(null);
    withdrawalBtnView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
