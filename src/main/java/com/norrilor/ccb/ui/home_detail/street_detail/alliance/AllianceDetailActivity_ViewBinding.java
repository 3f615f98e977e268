/*
 * Connects AllianceDetailActivity to its layout. The constructor finds six views by id and stores
 * them in the activity's fields, failing with a descriptive error if any of them is missing. The
 * join button and the more row both get debouncing click listeners that forward to the same
 * onViewClicked, which tells them apart by id. The binding keeps references to those two views so
 * it can detach their listeners later. unbind clears every bound field, removes both listeners and
 * nulls target, so a second call throws.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.alliance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class AllianceDetailActivity_ViewBinding implements Unbinder {
  private AllianceDetailActivity target;

  private View btnJoinView;

  private View llMoreSellerView;

  @UiThread
  public AllianceDetailActivity_ViewBinding(final AllianceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSellers = Utils.findRequiredViewAsType(source, R.id.rv_sellers, "field 'rvSellers'", RecyclerView.class);
    target.tvAllianceName = Utils.findRequiredViewAsType(source, R.id.tv_alliance_name, "field 'tvAllianceName'", TextView.class);
    target.tvAllianceExplain = Utils.findRequiredViewAsType(source, R.id.tv_alliance_explain, "field 'tvAllianceExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
    target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The view with id ll_more_product is stored in llMoreSeller, the field that handleSellerPage
    // shows and hides.
    view = Utils.findRequiredView(source, R.id.ll_more_product, "field 'llMoreSeller' and method 'onViewClicked'");
    target.llMoreSeller = Utils.castView(view, R.id.ll_more_product, "field 'llMoreSeller'", LinearLayout.class);
    llMoreSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllianceDetailActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvSellers = null;
    target.tvAllianceName = null;
    target.tvAllianceExplain = null;
    target.btnJoin = null;
    target.llMoreSeller = null;

    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    llMoreSellerView.setOnClickListener(null);
    llMoreSellerView = null;
  }
}
