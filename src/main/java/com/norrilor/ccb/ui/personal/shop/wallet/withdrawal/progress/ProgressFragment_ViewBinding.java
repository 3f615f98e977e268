/*
 * Binds a ProgressFragment's view fields to views found by id in a source view and routes clicks
 * on the doubt-order text to the fragment's onClick. The constructor fills every field, and unbind
 * reverses it, nulling those fields and detaching the listener so the fragment no longer holds the
 * views.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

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

public class ProgressFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ProgressFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View doubtOrderView;

  @UiThread
  public ProgressFragment_ViewBinding(final ProgressFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has another type; the quoted description names the field in that message.
    target.bankCardTv = Utils.findRequiredViewAsType(source, R.id.bank_card_tv, "field 'bankCardTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.processingScheduleIv = Utils.findRequiredViewAsType(source, R.id.processing_schedule_iv, "field 'processingScheduleIv'", ImageView.class);
    target.applySucDateTv = Utils.findRequiredViewAsType(source, R.id.apply_suc_date_tv, "field 'applySucDateTv'", TextView.class);
    target.bankProcessingDateTv = Utils.findRequiredViewAsType(source, R.id.bank_processing_date_tv, "field 'bankProcessingDateTv'", TextView.class);
    target.arrivalSucDateTv = Utils.findRequiredViewAsType(source, R.id.arrival_suc_date_tv, "field 'arrivalSucDateTv'", TextView.class);
    target.createDateTv = Utils.findRequiredViewAsType(source, R.id.create_date_tv, "field 'createDateTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    View view;
    // Looked up and cast in two steps because the same instance is needed both for the field and
    // for the listener; the description also names the onClick method so a missing view reports
    // both.
    view = Utils.findRequiredView(source, R.id.doubt_order_tv, "field 'doubtOrderTv' and method 'onClick'");
    target.doubtOrderTv = Utils.castView(view, R.id.doubt_order_tv, "field 'doubtOrderTv'", TextView.class);
    doubtOrderView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so rapid taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bankSerialNumTv = Utils.findRequiredViewAsType(source, R.id.bank_serial_num_tv, "field 'bankSerialNumTv'", TextView.class);
    target.bankSerialNumView = Utils.findRequiredViewAsType(source, R.id.bank_serial_num_view, "field 'bankSerialNumView'", LinearLayout.class);
    target.applySuccess = Utils.findRequiredViewAsType(source, R.id.apply_success, "field 'applySuccess'", TextView.class);
    target.processingScheduleDate = Utils.findRequiredViewAsType(source, R.id.processing_schedule_date, "field 'processingScheduleDate'", TextView.class);
    target.arrivalSucDate = Utils.findRequiredViewAsType(source, R.id.arrival_suc_date, "field 'arrivalSucDate'", TextView.class);
    target.withdrawalFailTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_fail_tv, "field 'withdrawalFailTv'", TextView.class);
    target.withdrawalFailLayout = Utils.findRequiredViewAsType(source, R.id.withdrawal_fail_layout, "field 'withdrawalFailLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressFragment target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankCardTv = null;
    target.moneyTv = null;
    target.stateTv = null;
    target.processingScheduleIv = null;
    target.applySucDateTv = null;
    target.bankProcessingDateTv = null;
    target.arrivalSucDateTv = null;
    target.createDateTv = null;
    target.orderNumTv = null;
    target.doubtOrderTv = null;
    target.bankSerialNumTv = null;
    target.bankSerialNumView = null;
    target.applySuccess = null;
    target.processingScheduleDate = null;
    target.arrivalSucDate = null;
    target.withdrawalFailTv = null;
    target.withdrawalFailLayout = null;

    // Removing the listener keeps the view from calling back into a fragment whose bindings are
    // cleared.
    doubtOrderView.setOnClickListener(null);
    doubtOrderView = null;
  }
}
