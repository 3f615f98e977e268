/*
 * Binds the fragment's view fields to views in its inflated layout and clears them again on
 * unbind. The constructor looks up each view by id and casts it to the field's type, failing if a
 * view is missing or has another type. unbind nulls the same fields and may run only once.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class LoveRankingFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind throw instead of clearing the fields twice.
   */
  private LoveRankingFragment target;

  @UiThread
  public LoveRankingFragment_ViewBinding(LoveRankingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field name, when the id is absent from the layout
    // or the view has another class, so the layout and the field types must stay in step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", ScrollChildSwipeRefreshLayout.class);
    target.rankingIv = Utils.findRequiredViewAsType(source, R.id.ranking_iv, "field 'rankingIv'", ImageView.class);
    target.rankingTv = Utils.findRequiredViewAsType(source, R.id.ranking_tv, "field 'rankingTv'", TextView.class);
    target.rankingLayout = Utils.findRequiredViewAsType(source, R.id.ranking_layout, "field 'rankingLayout'", FrameLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", HeadImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.donateMoneyTv = Utils.findRequiredViewAsType(source, R.id.donate_money_tv, "field 'donateMoneyTv'", TextView.class);
    target.nameDonationLayout = Utils.findRequiredViewAsType(source, R.id.name_donation_layout, "field 'nameDonationLayout'", LinearLayout.class);
    target.addressTimeTv = Utils.findRequiredViewAsType(source, R.id.address_time_tv, "field 'addressTimeTv'", TextView.class);
    target.myRankingInfoView = Utils.findRequiredViewAsType(source, R.id.my_ranking_info_view, "field 'myRankingInfoView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    // Nulling drops the fragment's references to the destroyed view tree; the fragment must not
    // touch these fields again until the next bind.
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.rankingIv = null;
    target.rankingTv = null;
    target.rankingLayout = null;
    target.headIv = null;
    target.nameTv = null;
    target.donateMoneyTv = null;
    target.nameDonationLayout = null;
    target.addressTimeTv = null;
    target.myRankingInfoView = null;
  }
}
