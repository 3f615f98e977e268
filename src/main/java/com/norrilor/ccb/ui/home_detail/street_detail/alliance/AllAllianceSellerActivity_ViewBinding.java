/*
 * Connects AllAllianceSellerActivity to its layout. The constructor looks up the grid, the join
 * button and the toolbar by id, stores them in the activity's fields, and fails if any of them is
 * missing. Join-button clicks go to onViewClicked. unbind clears those fields and the click
 * listener; a second unbind throws, because target is already null.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.alliance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class AllAllianceSellerActivity_ViewBinding implements Unbinder {
  private AllAllianceSellerActivity target;

  private View btnJoinView;

  @UiThread
  public AllAllianceSellerActivity_ViewBinding(final AllAllianceSellerActivity target, View source) {
    this.target = target;

    View view;
    target.rvSellers = Utils.findRequiredViewAsType(source, R.id.rv_sellers, "field 'rvSellers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
    target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
    btnJoinView = view;
    // The debouncing listener drops taps that arrive in quick succession before passing the click
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAllianceSellerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSellers = null;
    target.btnJoin = null;
    target.toolbar = null;

    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
  }
}
