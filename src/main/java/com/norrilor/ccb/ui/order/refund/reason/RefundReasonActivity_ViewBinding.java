/*
 * ButterKnife binding for RefundReasonActivity. The constructor looks up the reason field and the
 * save button in the given root view and assigns them to the activity, and unbind clears both
 * fields.
 */
package com.norrilor.ccb.ui.order.refund.reason;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class RefundReasonActivity_ViewBinding implements Unbinder {
  private RefundReasonActivity target;

  @UiThread
  public RefundReasonActivity_ViewBinding(RefundReasonActivity target, View source) {
    this.target = target;

    target.refundReasonEt = Utils.findRequiredViewAsType(source, R.id.refund_reason_et, "field 'refundReasonEt'", EditText.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundReasonActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refundReasonEt = null;
    target.saveBtn = null;
  }
}
