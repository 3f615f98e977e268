/*
 * ButterKnife binding for CCBLoginFragment. The constructor looks up each view in the inflated
 * layout, casts it into the fragment's field, and gives the six clickable views a debounced
 * listener that calls the fragment's `onClick`. `unbind` reverses this once: it nulls the fields
 * and detaches the listeners, and a second call throws.
 */
package com.norrilor.ccb.ui.member.ccb_login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class CCBLoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by `unbind`; null means the bindings are already gone.
   */
  private CCBLoginFragment target;

  /**
   * Each clickable view is kept so `unbind` can detach its listener after the fragment's fields
   * are nulled.
   */
  private View seePawIvView;

  private View loginBtnView;

  private View forgetPawTvView;

  private View registerNowTvView;

  private View qqLoginIvView;

  private View wechatLoginIvView;

  /**
   * Must run on the UI thread. A required id missing from `source` makes the ButterKnife lookup
   * throw, with the quoted field description in the message.
   */
  @UiThread
  public CCBLoginFragment_ViewBinding(final CCBLoginFragment target, View source) {
    this.target = target;

    View view;
    // The two edit fields get only typed lookups, since they have no click handling.
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", ClearableEditTextWithIcon.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", ClearableEditTextWithIcon.class);
    // A view that serves both a field and `onClick` is found once, cast for the field, and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.see_paw_iv, "field 'seePawIv' and method 'onClick'");
    target.seePawIv = Utils.castView(view, R.id.see_paw_iv, "field 'seePawIv'", ImageView.class);
    seePawIvView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the fragment's
    // `onClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_paw_tv, "field 'forgetPawTv' and method 'onClick'");
    target.forgetPawTv = Utils.castView(view, R.id.forget_paw_tv, "field 'forgetPawTv'", TextView.class);
    forgetPawTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_now_tv, "field 'registerNowTv' and method 'onClick'");
    target.registerNowTv = Utils.castView(view, R.id.register_now_tv, "field 'registerNowTv'", TextView.class);
    registerNowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login_iv, "field 'qqLoginIv' and method 'onClick'");
    target.qqLoginIv = Utils.castView(view, R.id.qq_login_iv, "field 'qqLoginIv'", ImageView.class);
    qqLoginIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login_iv, "field 'wechatLoginIv' and method 'onClick'");
    target.wechatLoginIv = Utils.castView(view, R.id.wechat_login_iv, "field 'wechatLoginIv'", ImageView.class);
    wechatLoginIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared first, so a second call sees null and throws
    // IllegalStateException.
    CCBLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners still reference the captured target until they are detached below.
    target.accountEt = null;
    target.passwordEt = null;
    target.seePawIv = null;
    target.loginBtn = null;
    target.forgetPawTv = null;
    target.registerNowTv = null;
    target.qqLoginIv = null;
    target.wechatLoginIv = null;

    // Each listener is removed and the stored view reference dropped, so these listeners no longer
    // hold the views or the fragment.
    seePawIvView.setOnClickListener(null);
    seePawIvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetPawTvView.setOnClickListener(null);
    forgetPawTvView = null;
    registerNowTvView.setOnClickListener(null);
    registerNowTvView = null;
    qqLoginIvView.setOnClickListener(null);
    qqLoginIvView = null;
    wechatLoginIvView.setOnClickListener(null);
    wechatLoginIvView = null;
  }
}
