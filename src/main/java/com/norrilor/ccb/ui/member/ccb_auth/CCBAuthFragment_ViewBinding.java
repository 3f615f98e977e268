/*
 * Binds CCBAuthFragment's four annotated views and routes clicks on sms_captcha_tip_tv to its
 * onClick method. unbind clears the fields and detaches that click listener.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.VerificationCodeEdit;

public class CCBAuthFragment_ViewBinding implements Unbinder {
  private CCBAuthFragment target;

  private View smsCaptchaView;

  @UiThread
  public CCBAuthFragment_ViewBinding(final CCBAuthFragment target, View source) {
    this.target = target;

    target.sendAuthTv = Utils.findRequiredViewAsType(source, R.id.send_auth_tv, "field 'sendAuthTv'", TextView.class);
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
    View view;
    // A single lookup serves both the field and the click binding, so the error message names
    // both.
    target.smsCaptchaTipTv = Utils.castView(view = Utils.findRequiredView(source, R.id.sms_captcha_tip_tv, "field 'smsCaptchaTipTv' and method 'onClick'"), R.id.sms_captcha_tip_tv, "field 'smsCaptchaTipTv'", TextView.class);
    smsCaptchaView = view;

    // The debouncing listener drops a click that follows another too quickly, which keeps a double
    // tap from requesting two captchas.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    target.authCodeEt = Utils.findRequiredViewAsType(source, R.id.auth_code_et, "field 'authCodeEt'", VerificationCodeEdit.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCBAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendAuthTv = null;
    target.phoneNumTv = null;
    target.smsCaptchaTipTv = null;
    target.authCodeEt = null;

    // The view is kept in smsCaptchaView only so that its listener can be removed here, which
    // breaks the reference back to the fragment.
    smsCaptchaView.setOnClickListener(null);
    smsCaptchaView = null;
  }
}
