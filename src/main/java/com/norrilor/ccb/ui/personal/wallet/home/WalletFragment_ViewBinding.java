/*
 * Binds WalletFragment's toolbar, balance text and withdrawal text from the fragment's root view.
 * It also attaches debouncing click listeners to the withdrawal and donation views, both
 * forwarding to onClick. The donation view gets a listener but no field, so unbind clears three
 * fields and both listeners. unbind may run only once.
 */
package com.norrilor.ccb.ui.personal.wallet.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  /**
   * Held so unbind can detach its listener; there is one such reference for each clickable view.
   */
  private View withdrawalTvView;

  private View myDonationTvView;

  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.incomeBalanceTv = Utils.findRequiredViewAsType(source, R.id.income_balance_tv, "field 'incomeBalanceTv'", TextView.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.withdrawal_tv, "field 'withdrawalTv' and method 'onClick'");
    target.withdrawalTv = Utils.castView(view, R.id.withdrawal_tv, "field 'withdrawalTv'", TextView.class);
    withdrawalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Found only to attach the listener, since the fragment has no field for the donation view.
    view = Utils.findRequiredView(source, R.id.my_donation_tv, "method 'onClick'");
    myDonationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.incomeBalanceTv = null;
    target.withdrawalTv = null;

    withdrawalTvView.setOnClickListener(null);
    withdrawalTvView = null;
    myDonationTvView.setOnClickListener(null);
    myDonationTvView = null;
  }
}
