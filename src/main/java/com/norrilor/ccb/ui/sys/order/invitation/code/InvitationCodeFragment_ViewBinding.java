/*
 * ButterKnife binding that assigns the fragment's EditText and Button fields from the inflated
 * root and clears them again on unbind.
 */
package com.norrilor.ccb.ui.sys.order.invitation.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class InvitationCodeFragment_ViewBinding implements Unbinder {
  private InvitationCodeFragment target;

  @UiThread
  public InvitationCodeFragment_ViewBinding(InvitationCodeFragment target, View source) {
    this.target = target;

    // Fails at bind time if either id is missing from the layout or the view found is not of the
    // requested type.
    target.bindingInvitationCodeEt = Utils.findRequiredViewAsType(source, R.id.binding_invitation_code_et, "field 'bindingInvitationCodeEt'", EditText.class);
    target.confirmPaymentBtn = Utils.findRequiredViewAsType(source, R.id.confirm_payment_btn, "field 'confirmPaymentBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.bindingInvitationCodeEt = null;
    target.confirmPaymentBtn = null;
  }
}
