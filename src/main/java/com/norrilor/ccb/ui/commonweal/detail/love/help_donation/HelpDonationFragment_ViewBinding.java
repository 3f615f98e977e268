/*
 * Connects HelpDonationFragment's fields to views in its inflated layout and routes button clicks
 * to onViewClicked; ButterKnife.bind creates it, and the fragment keeps the returned Unbinder for
 * onDestroyView.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.help_donation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class HelpDonationFragment_ViewBinding implements Unbinder {
  private HelpDonationFragment target;

  private View donateView;

  @UiThread
  public HelpDonationFragment_ViewBinding(final HelpDonationFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails the binding at once, naming
    // the field in the message.
    target.etDonateMoney = Utils.findRequiredViewAsType(source, R.id.et_donate_money, "field 'etDonateMoney'", EditText.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.etLeaveMsg = Utils.findRequiredViewAsType(source, R.id.et_leave_msg, "field 'etLeaveMsg'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_donated, "field 'btnDonated' and method 'onViewClicked'");
    target.btnDonated = Utils.castView(view, R.id.btn_donated, "field 'btnDonated'", Button.class);
    donateView = view;
    // The debouncing listener suppresses rapid repeat taps before they reach onViewClicked, which
    // adds the donating flag as a second guard.
    donateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDonationFragment target = this.target;
    // Unbinding twice is an error; target is cleared first so that the binding records that it has
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDonateMoney = null;
    target.ll1 = null;
    target.etLeaveMsg = null;
    target.btnDonated = null;

    donateView.setOnClickListener(null);
    donateView = null;
  }
}
