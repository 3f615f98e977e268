/*
 * Binds the view fields of MyHelpsFragment from its layout and routes clicks on call_for_help_tv
 * to onClick; unbind clears every field and the listener and may run only once.
 */
package com.norrilor.ccb.ui.commonweal.my.helps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyHelpsFragment_ViewBinding implements Unbinder {
  private MyHelpsFragment target;

  private View callForHelpView;

  @UiThread
  public MyHelpsFragment_ViewBinding(final MyHelpsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or of another type, naming the field in the message.
    target.helpProjectCountTv = Utils.findRequiredViewAsType(source, R.id.help_project_count_tv, "field 'helpProjectCountTv'", TextView.class);
    target.helpMoneyTotalTv = Utils.findRequiredViewAsType(source, R.id.help_money_total_tv, "field 'helpMoneyTotalTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", ScrollChildSwipeRefreshLayout.class);
    // The click view is kept so unbind can detach its listener; the debouncing listener ignores
    // rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.call_for_help_tv, "field 'callForHelpTv' and method 'onClick'");
    target.callForHelpTv = Utils.castView(view, R.id.call_for_help_tv, "field 'callForHelpTv'", TextView.class);
    callForHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MyHelpsFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpProjectCountTv = null;
    target.helpMoneyTotalTv = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.callForHelpTv = null;

    // Removing the listener drops its reference to the fragment.
    callForHelpView.setOnClickListener(null);
    callForHelpView = null;
  }
}
