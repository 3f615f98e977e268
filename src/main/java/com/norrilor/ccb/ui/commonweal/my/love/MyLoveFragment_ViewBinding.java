/*
 * Connects MyLoveFragment's annotated fields to the views of an inflated layout and sends clicks
 * on the donate row to the fragment's onClick. The constructor looks up each required id and
 * throws if one is missing or has the wrong type. unbind clears those fields and removes the
 * listener, and it may be called only once.
 */
package com.norrilor.ccb.ui.commonweal.my.love;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class MyLoveFragment_ViewBinding implements Unbinder {
  private MyLoveFragment target;

  private View donateClickView;

  @UiThread
  public MyLoveFragment_ViewBinding(final MyLoveFragment target, View source) {
    this.target = target;

    View view;
    target.canDonateLoveTv = Utils.findRequiredViewAsType(source, R.id.can_donate_love_tv, "field 'canDonateLoveTv'", TextView.class);
    target.blockedLoveTv = Utils.findRequiredViewAsType(source, R.id.blocked_love_tv, "field 'blockedLoveTv'", TextView.class);
    target.donationTv = Utils.findRequiredViewAsType(source, R.id.donation_tv, "field 'donationTv'", TextView.class);
    target.donationAmountTv = Utils.findRequiredViewAsType(source, R.id.donation_amount_tv, "field 'donationAmountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.i_want_donate_view, "field 'iWantDonateView' and method 'onClick'");
    target.iWantDonateView = Utils.castView(view, R.id.i_want_donate_view, "field 'iWantDonateView'", RelativeLayout.class);
    // Kept so unbind can remove the listener without looking the view up again.
    donateClickView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not open the
    // project list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLoveFragment target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canDonateLoveTv = null;
    target.blockedLoveTv = null;
    target.donationTv = null;
    target.donationAmountTv = null;
    target.iWantDonateView = null;

    donateClickView.setOnClickListener(null);
    donateClickView = null;
  }
}
