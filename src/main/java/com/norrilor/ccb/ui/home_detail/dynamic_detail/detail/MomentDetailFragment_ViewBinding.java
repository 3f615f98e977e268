/*
 * Binds MomentDetailFragment's views from its inflated layout and routes clicks on the share,
 * comment and like rows to its onViewClicked. The constructor looks up each view by id and assigns
 * it into the fragment's fields. It keeps its own references to the three clickable views. unbind
 * reverses this and must be called at most once.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class MomentDetailFragment_ViewBinding implements Unbinder {
  private MomentDetailFragment target;

  private View fabulousView;

  private View commentView;

  private View shareView;

  @UiThread
  public MomentDetailFragment_ViewBinding(final MomentDetailFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, naming the field, when the id is missing or
    // the view has the wrong type. Layout changes therefore fail at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    shareView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap triggers the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFabulous = Utils.findRequiredViewAsType(source, R.id.iv_fabulous, "field 'ivFabulous'", RatioImageView.class);
    target.tvFabulous = Utils.findRequiredViewAsType(source, R.id.tv_fabulous, "field 'tvFabulous'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fabulous, "field 'llFabulous' and method 'onViewClicked'");
    target.llFabulous = Utils.castView(view, R.id.ll_fabulous, "field 'llFabulous'", LinearLayout.class);
    fabulousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentDetailFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llShare = null;
    target.llComment = null;
    target.ivFabulous = null;
    target.tvFabulous = null;
    target.llFabulous = null;
    target.llOperation = null;
    target.rlParent = null;

    // Listeners are removed through the stored views because the fragment fields were just nulled.
    // Dropping them releases each listener's hold on the fragment.
    shareView.setOnClickListener(null);
    shareView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    fabulousView.setOnClickListener(null);
    fabulousView = null;
  }
}
