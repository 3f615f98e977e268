/*
 * Implements the ButterKnife Unbinder for ConfirmSysOrderFragment. The constructor looks up each
 * bound id in the inflated view and assigns it to the matching field, and unbind sets those fields
 * back to null. Each binding instance is tied to one target and refuses a second unbind.
 */
package com.norrilor.ccb.ui.sys.order.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class ConfirmSysOrderFragment_ViewBinding implements Unbinder {
  private ConfirmSysOrderFragment target;

  @UiThread
  public ConfirmSysOrderFragment_ViewBinding(ConfirmSysOrderFragment target, View source) {
    // Kept so that unbind knows which fragment's fields to clear.
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing from the
    // view or the view has a different type.
    target.orderNumTv = Utils.findRequiredViewAsType
        (source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.paymentAmountTv = Utils.findRequiredViewAsType
        (source, R.id.payment_amount_tv, "field 'paymentAmountTv'", TextView.class);
    target.invitationCodeTipsTv = Utils.findRequiredViewAsType
        (source, R.id.invitation_code_tips_tv, "field 'invitationCodeTipsTv'", TextView.class);
    target.bindingInvitationCodeTv = Utils.findRequiredViewAsType
        (source, R.id.binding_invitation_code_tv, "field 'bindingInvitationCodeTv'", TextView.class);
    target.transactionStatusTv = Utils.findRequiredViewAsType
        (source, R.id.transaction_status_tv, "field 'transactionStatusTv'", TextView.class);
    target.purchaseDetailsTv = Utils.findRequiredViewAsType
        (source, R.id.purchase_details_tv, "field 'purchaseDetailsTv'", TextView.class);
    target.confirmPaymentBtn = Utils.findRequiredViewAsType
        (source, R.id.confirm_payment_btn, "field 'confirmPaymentBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmSysOrderFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any later call.
    this.target = null;

    target.orderNumTv = null;
    target.paymentAmountTv = null;
    target.invitationCodeTipsTv = null;
    target.bindingInvitationCodeTv = null;
    target.transactionStatusTv = null;
    target.purchaseDetailsTv = null;
    target.confirmPaymentBtn = null;
  }
}
