/*
 * Binds CCBRegisterFragment's view fields to the inflated layout and routes clicks on the register
 * button, protocol text, get-code link and password eye to the fragment's single onClick. The
 * constructor looks up each view by id and fails if one is missing or of the wrong type. unbind
 * sets all those fields to null and removes the listeners, so the fragment keeps no views after
 * its view is destroyed. An instance binds once, and a second unbind throws.
 */
package com.norrilor.ccb.ui.member.new_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class CCBRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it to detect a repeated call.
   */
  private CCBRegisterFragment target;

  /**
   * The clickable views are held here as well, so their listeners can still be removed after the
   * fragment's fields are set to null.
   */
  private View seePawIvView;

  private View getAuthTvView;

  private View registerBtnView;

  private View protocolTvView;

  /**
   * source is the fragment's inflated layout. The text argument of each lookup names the field,
   * and that text appears in the exception raised when the id is missing or the type does not
   * match.
   */
  @UiThread
  public CCBRegisterFragment_ViewBinding(final CCBRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", ClearableEditTextWithIcon.class);
    target.authCodeEt = Utils.findRequiredViewAsType(source, R.id.auth_code_et, "field 'authCodeEt'", ClearableEditTextWithIcon.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", ClearableEditTextWithIcon.class);
    // Clickable views are fetched once and cast separately, so one reference serves both the
    // fragment field and the listener registration.
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    registerBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The fragment identifies the action by comparing v with its bound fields, so the field
        // must be set before any click can arrive.
        target.onClick(v);
      }
    });
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agreeCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onClick'");
    target.protocolTv = Utils.castView(view, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    protocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.protocolLl = Utils.findRequiredViewAsType(source, R.id.protocol_ll, "field 'protocolLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.get_auth_tv, "field 'getAuthTv' and method 'onClick'");
    target.getAuthTv = Utils.castView(view, R.id.get_auth_tv, "field 'getAuthTv'", TextView.class);
    getAuthTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.boyRb = Utils.findRequiredViewAsType(source, R.id.boy_rb, "field 'boyRb'", RadioButton.class);
    target.girlRb = Utils.findRequiredViewAsType(source, R.id.girl_rb, "field 'girlRb'", RadioButton.class);
    target.sexSelectRg = Utils.findRequiredViewAsType(source, R.id.sex_select_rg, "field 'sexSelectRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.see_paw_iv, "field 'seePawIv' and method 'onClick'");
    target.seePawIv = Utils.castView(view, R.id.see_paw_iv, "field 'seePawIv'", RatioImageView.class);
    seePawIvView = view;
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
    // target is cleared before anything else, so a second unbind finds null and throws
    // IllegalStateException instead of clearing twice.
    CCBRegisterFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.phoneEt = null;
    target.authCodeEt = null;
    target.passwordEt = null;
    target.registerBtn = null;
    target.agreeCb = null;
    target.protocolTv = null;
    target.protocolLl = null;
    target.getAuthTv = null;
    target.boyRb = null;
    target.girlRb = null;
    target.sexSelectRg = null;
    target.seePawIv = null;

    // The anonymous listeners hold the fragment, so they are removed to stop these views from
    // keeping the fragment reachable.
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
    getAuthTvView.setOnClickListener(null);
    getAuthTvView = null;
    seePawIvView.setOnClickListener(null);
    seePawIvView = null;
  }
}
