/*
 * Connects the fragment's fields and click handler to views in the inflated layout, and undoes
 * that on unbind.
 */
package com.norrilor.ccb.ui.member.ccb_login_account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CCBLoginAccountFragment_ViewBinding implements Unbinder {
  private CCBLoginAccountFragment target;

  private View nextBtnView;

  @UiThread
  public CCBLoginAccountFragment_ViewBinding(final CCBLoginAccountFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has the wrong type, so the layout must
    // contain all three views.
    target.tipContentTv = Utils.findRequiredViewAsType(source, R.id.tip_content_tv, "field 'tipContentTv'", TextView.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", ClearableEditTextWithIcon.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before forwarding to the
    // fragment's onClick.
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
    CCBLoginAccountFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipContentTv = null;
    target.accountEt = null;
    target.nextBtn = null;

    // Removing the listener stops clicks from reaching a fragment whose view is gone.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
