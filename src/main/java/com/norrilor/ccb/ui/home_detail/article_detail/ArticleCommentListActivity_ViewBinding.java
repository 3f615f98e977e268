/*
 * Binds views of the comment-list screen into fields of ArticleCommentListActivity and sends
 * clicks on four of them to its single onViewClicked method. The constructor finds each view by
 * resource id, casts it to the field's type and stores it on the target. For each clickable view
 * it also keeps a private reference, so that unbind can later remove the listener. unbind may run
 * once: it clears the target's fields and listeners, and a second call throws.
 */
package com.norrilor.ccb.ui.home_detail.article_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class ArticleCommentListActivity_ViewBinding implements Unbinder {
  private ArticleCommentListActivity target;

  /**
   * These four references exist only so unbind can detach click listeners; the target's typed
   * fields are cleared separately.
   */
  private View tvBodyView;
  private View tvSendCommentView;
  private View ivCommentEditView;
  private View ivArticleBodyView;

  @UiThread
  public ArticleCommentListActivity_ViewBinding(ArticleCommentListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has a different class, so a layout mismatch fails at bind time instead of
    // surfacing later as a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_body, "field 'tvBody' and method 'onViewClicked'");
    target.tvBody = Utils.castView(view, R.id.tv_body, "field 'tvBody'", TextView.class);
    tvBodyView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not fire onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share onViewClicked, so that method must tell them apart by v's
        // id.
        target.onViewClicked(v);
      }
    });
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onViewClicked'");
    target.tvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    tvSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_edit, "field 'ivCommentEdit' and method 'onViewClicked'");
    target.ivCommentEdit = Utils.castView(view, R.id.iv_comment_edit, "field 'ivCommentEdit'", ImageView.class);
    ivCommentEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_article_body, "field 'ivArticleBody' and method 'onViewClicked'");
    target.ivArticleBody = Utils.castView(view, R.id.iv_article_body, "field 'ivArticleBody'", ImageView.class);
    ivArticleBodyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleCommentListActivity target = this.target;
    // this.target is cleared right after this check, so a second unbind call fails here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvComment = null;
    target.tvBody = null;
    target.llOperation = null;
    target.tvSendComment = null;
    target.ivCommentEdit = null;
    target.ivArticleBody = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the activity reachable after unbind.
    tvBodyView.setOnClickListener(null);
    tvBodyView = null;
    tvSendCommentView.setOnClickListener(null);
    tvSendCommentView = null;
    ivCommentEditView.setOnClickListener(null);
    ivCommentEditView = null;
    ivArticleBodyView.setOnClickListener(null);
    ivArticleBodyView = null;
  }
}
