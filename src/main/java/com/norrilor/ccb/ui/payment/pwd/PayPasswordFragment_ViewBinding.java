/*
 * Connects PayPasswordFragment's annotated fields to views in an inflated layout, wires its two
 * click targets, and undoes all of it on unbind. The constructor looks up each view by id and
 * stores it in the fragment. The OK button and the get-code link also get click listeners that
 * forward to onViewClicked. Those two views are kept here so that unbind can remove their
 * listeners after nulling the fragment's fields.
 */
package com.norrilor.ccb.ui.payment.pwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class PayPasswordFragment_ViewBinding implements Unbinder {
  private PayPasswordFragment target;

  private View okButtonView;

  private View smsCaptchaButtonView;

  /**
   * Must run on the main thread, since it reads views and sets listeners on them.
   */
  @UiThread
  public PayPasswordFragment_ViewBinding(final PayPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has another type;
    // the quoted text names the field in that message.
    target.topTipsTv = Utils.findRequiredViewAsType(source, R.id.top_tips_tv, "field 'topTipsTv'", TextView.class);
    target.cardIdEt = Utils.findRequiredViewAsType(source, R.id.card_id_et, "field 'cardIdEt'", EditText.class);
    target.reCardIdEt = Utils.findRequiredViewAsType(source, R.id.re_card_id_et, "field 'reCardIdEt'", EditText.class);
    target.oldPaymentPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_payment_password_et, "field 'oldPaymentPasswordEt'", EditText.class);
    target.paymentPasswordEt = Utils.findRequiredViewAsType(source, R.id.payment_password_et, "field 'paymentPasswordEt'", EditText.class);
    target.rePaymentPasswordEt = Utils.findRequiredViewAsType(source, R.id.re_payment_password_et, "field 'rePaymentPasswordEt'", EditText.class);
    target.bottomTipsTv = Utils.findRequiredViewAsType(source, R.id.bottom_tips_tv, "field 'bottomTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
    // Kept so unbind can detach this listener later.
    okButtonView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so quick repeated taps are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.cardIdLay = Utils.findRequiredViewAsType(source, R.id.card_id_lay, "field 'cardIdLay'", LinearLayout.class);
    target.reCardIdLay = Utils.findRequiredViewAsType(source, R.id.re_card_id_lay, "field 'reCardIdLay'", LinearLayout.class);
    target.oldPaymentPasswordLay = Utils.findRequiredViewAsType(source, R.id.old_payment_password_lay, "field 'oldPaymentPasswordLay'", LinearLayout.class);
    target.paymentPasswordLay = Utils.findRequiredViewAsType(source, R.id.payment_password_lay, "field 'paymentPasswordLay'", LinearLayout.class);
    target.rePaymentPasswordLay = Utils.findRequiredViewAsType(source, R.id.re_payment_password_lay, "field 'rePaymentPasswordLay'", LinearLayout.class);
    target.smsCaptchaEt = Utils.findRequiredViewAsType(source, R.id.sms_captcha_et, "field 'smsCaptchaEt'", EditText.class);
    // Both listeners call the same onViewClicked, and the fragment tells them apart by view.
    view = Utils.findRequiredView(source, R.id.get_sms_captcha_tv, "field 'getSmsCaptchaTv' and method 'onViewClicked'");
    target.getSmsCaptchaTv = Utils.castView(view, R.id.get_sms_captcha_tv, "field 'getSmsCaptchaTv'", TextView.class);
    smsCaptchaButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.smsCaptchaLay = Utils.findRequiredViewAsType(source, R.id.sms_captcha_lay, "field 'smsCaptchaLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // running twice.
    this.target = null;

    target.topTipsTv = null;
    target.cardIdEt = null;
    target.reCardIdEt = null;
    target.oldPaymentPasswordEt = null;
    target.paymentPasswordEt = null;
    target.rePaymentPasswordEt = null;
    target.bottomTipsTv = null;
    target.okBtn = null;
    target.cardIdLay = null;
    target.reCardIdLay = null;
    target.oldPaymentPasswordLay = null;
    target.paymentPasswordLay = null;
    target.rePaymentPasswordLay = null;
    target.smsCaptchaEt = null;
    target.getSmsCaptchaTv = null;
    target.smsCaptchaLay = null;

    // Removing the listeners stops a late click from reaching onViewClicked on a fragment whose
    // fields are now null.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    smsCaptchaButtonView.setOnClickListener(null);
    smsCaptchaButtonView = null;
  }
}
