/*
 * Connects UserRemarkFragment's remark field and confirm button to the inflated layout, and fails
 * if either id is missing or has the wrong type. Button clicks go to onClick through a debouncing
 * listener, which drops a second click that comes in quick succession. unbind reverses this once;
 * a second call throws an IllegalStateException.
 */
package com.norrilor.ccb.ui.personal.detail.user.remark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class UserRemarkFragment_ViewBinding implements Unbinder {
  private UserRemarkFragment target;

  private View confirmView;

  @UiThread
  public UserRemarkFragment_ViewBinding(final UserRemarkFragment target, View source) {
    this.target = target;

    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", ClearableEditTextWithIcon.class);
    View view;
    view = Utils.findRequiredView(source, R.id.agree_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.agree_btn, "field 'confirmBtn'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRemarkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remarkEt = null;
    target.confirmBtn = null;

    // Removing the listener stops the button from holding on to the fragment after the view is
    // torn down.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
