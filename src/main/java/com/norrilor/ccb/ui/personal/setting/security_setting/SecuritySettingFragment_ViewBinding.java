/*
 * Binds the security setting fragment's two clickable rows, the pay password label and the content
 * container from the inflated layout. Clicks on both rows go to the fragment's onClick through
 * debouncing listeners. The clickable views are kept in their own fields so unbind can detach
 * their listeners after clearing the fragment's references. A missing or mistyped view makes the
 * constructor throw, and a second unbind throws because target is nulled on the first.
 */
package com.norrilor.ccb.ui.personal.setting.security_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norrilor.ccb.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SecuritySettingFragment_ViewBinding implements Unbinder {
  private SecuritySettingFragment target;

  private View loginPawClickView;

  private View payPawClickView;

  @UiThread
  public SecuritySettingFragment_ViewBinding(final SecuritySettingFragment target, View source) {
    this.target = target;

    // One local is reused for both rows: each is found, cast to RelativeLayout, stored for unbind,
    // then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.modify_login_paw_view, "field 'modifyLoginPawView' and method 'onClick'");
    target.modifyLoginPawView = Utils.castView(view, R.id.modify_login_paw_view, "field 'modifyLoginPawView'", RelativeLayout.class);
    loginPawClickView = view;
    // DebouncingOnClickListener passes clicks to doClick while dropping rapid repeats, so one tap
    // cannot start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view so onClick can compare it with the bound fields.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pay_paw_view, "field 'modifyPayPawView' and method 'onClick'");
    target.modifyPayPawView = Utils.castView(view, R.id.modify_pay_paw_view, "field 'modifyPayPawView'", RelativeLayout.class);
    payPawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.paypawTv = Utils.findRequiredViewAsType(source, R.id.paypaw_tv, "field 'paypawTv'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecuritySettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a second unbind hit the check above.
    this.target = null;

    target.modifyLoginPawView = null;
    target.modifyPayPawView = null;
    target.paypawTv = null;
    target.contentView = null;

    // The anonymous listeners capture the fragment, so removing them keeps the row views from
    // holding onto it after unbind.
    loginPawClickView.setOnClickListener(null);
    loginPawClickView = null;

    payPawClickView.setOnClickListener(null);
    payPawClickView = null;
  }
}
