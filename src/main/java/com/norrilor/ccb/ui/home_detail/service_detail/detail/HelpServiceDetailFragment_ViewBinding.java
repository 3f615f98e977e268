/*
 * Binds HelpServiceDetailFragment's view fields to views found under the root passed in, and
 * routes clicks on four of them to the fragment's onViewClicked. The four clickable views are also
 * kept in fields of this object so unbind can detach their listeners. unbind may be called once:
 * it nulls every bound field on the fragment and clears the listeners. A second call throws
 * IllegalStateException.
 */
package com.norrilor.ccb.ui.home_detail.service_detail.detail;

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

public class HelpServiceDetailFragment_ViewBinding implements Unbinder {
  private HelpServiceDetailFragment target;

  /**
   * Clickable views are kept here because unbind nulls the fragment's own fields before it
   * detaches listeners.
   */
  private View viewIvCommentShow;

  private View viewTvComment;

  private View viewIvShare;

  private View viewLlOperation;

  @UiThread
  public HelpServiceDetailFragment_ViewBinding(final HelpServiceDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type. The
    // quoted text names the field in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", RatioImageView.class);
    target.tvSendComment = Utils.findRequiredViewAsType(source, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_comment_show, "field 'ivCommentShow' and method 'onViewClicked'");
    target.ivCommentShow = Utils.castView(view, R.id.iv_comment_show, "field 'ivCommentShow'", RatioImageView.class);
    viewIvCommentShow = view;
    // Debounced listener that drops rapid repeat taps. It passes the tapped view so onViewClicked
    // can tell which of the four views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", RatioImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_operation, "field 'llOperation' and method 'onViewClicked'");
    target.llOperation = Utils.castView(view, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    viewLlOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpServiceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.recyclerView = null;
    target.ivComment = null;
    target.tvSendComment = null;
    target.ivCommentShow = null;
    target.tvComment = null;
    target.ivShare = null;
    target.llOperation = null;
    target.rlParent = null;

    // Listeners are removed through the kept views, because the fragment's fields were already
    // nulled just above.
    viewIvCommentShow.setOnClickListener(null);
    viewIvCommentShow = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewLlOperation.setOnClickListener(null);
    viewLlOperation = null;
  }
}
