/*
 * ButterKnife binding for LoveShopFragment. The constructor finds the four views and assigns them
 * to the fragment's fields. Clicks on the change rate text and the donation view both go to the
 * fragment's single onClick, which tells them apart by id. unbind clears the fields and detaches
 * both listeners.
 */
package com.norrilor.ccb.ui.commonweal.shop.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class LoveShopFragment_ViewBinding implements Unbinder {
  private LoveShopFragment target;

  /**
   * These clicked views are kept only so that unbind can remove their listeners.
   */
  private View changeRateView;

  private View donationView;

  @UiThread
  public LoveShopFragment_ViewBinding(final LoveShopFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.donateMoneyTv = Utils.findRequiredViewAsType(source, R.id.donate_money_tv, "field 'donateMoneyTv'", TextView.class);
    target.donateRateTv = Utils.findRequiredViewAsType(source, R.id.donate_rate_tv, "field 'donateRateTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.change_rate_tv, "field 'changeRateTv' and method 'onClick'");
    target.changeRateTv = Utils.castView(view, R.id.change_rate_tv, "field 'changeRateTv'", TextView.class);
    changeRateView = view;
    // Passes the clicked view itself, so that onClick's switch on getId sees change_rate_tv.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // love_donation_view has only a click handler, so no fragment field is assigned for it.
    view = Utils.findRequiredView(source, R.id.love_donation_view, "method 'onClick'");
    donationView = view;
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
    LoveShopFragment target = this.target;
    // Calling unbind a second time throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.donateMoneyTv = null;
    target.donateRateTv = null;
    target.changeRateTv = null;

    changeRateView.setOnClickListener(null);
    changeRateView = null;
    donationView.setOnClickListener(null);
    donationView = null;
  }
}
