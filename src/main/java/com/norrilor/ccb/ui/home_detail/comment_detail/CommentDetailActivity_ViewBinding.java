/*
 * Binds the views of a comment detail layout into fields of a CommentDetailActivity and routes
 * clicks on two of them to its onViewClicked method. The constructor finds each view by id in the
 * source view and fails if a view is missing or has the wrong type. unbind clears every bound
 * field and removes both click listeners. It can run only once per binding.
 */
package com.norrilor.ccb.ui.home_detail.comment_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs; null afterwards means the bindings are already cleared.
   */
  private CommentDetailActivity target;

  /**
   * Kept alongside the field so unbind can remove this view's click listener.
   */
  private View tvLoadView;

  private View rlLoadBgView;

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    // The view is found and then cast in two steps because the uncast view is also needed to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_load, "field 'tvLoad' and method 'onViewClicked'");
    target.tvLoad = Utils.castView(view, R.id.tv_load, "field 'tvLoad'", TextView.class);
    tvLoadView = view;
    // Butterknife's debouncing listener ignores rapid repeated clicks instead of delivering each
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_load_bg, "field 'rlLoadBg' and method 'onViewClicked'");
    target.rlLoadBg = Utils.castView(view, R.id.rl_load_bg, "field 'rlLoadBg'", RelativeLayout.class);
    rlLoadBgView = view;
    // This view uses the same handler as tvLoad, so onViewClicked must tell the two apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A second unbind call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvComment = null;
    target.refreshLayout = null;
    target.rlContent = null;
    target.loadingProgress = null;
    target.tvLoad = null;
    target.rlLoadBg = null;
    target.loadingIcon = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous handlers.
    tvLoadView.setOnClickListener(null);
    tvLoadView = null;
    rlLoadBgView.setOnClickListener(null);
    rlLoadBgView = null;
  }
}
