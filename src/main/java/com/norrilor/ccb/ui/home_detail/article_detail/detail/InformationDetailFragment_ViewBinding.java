/*
 * Binds eight views of InformationDetailFragment's layout into its fields: the list, the comment
 * and share controls, the operation row and the root frame. No click listeners are attached.
 * unbind nulls the same eight fields and throws if it is called a second time.
 */
package com.norrilor.ccb.ui.home_detail.article_detail.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class InformationDetailFragment_ViewBinding implements Unbinder {
  private InformationDetailFragment target;

  @UiThread
  public InformationDetailFragment_ViewBinding(InformationDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the class differs. For
    // example, if rl_parent were declared as a type that is not a FrameLayout, the check would
    // fail here at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Three fields use the app's RatioImageView, so those layout ids must declare that class; a
    // plain ImageView would fail the check.
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", RatioImageView.class);
    target.tvSendComment = Utils.findRequiredViewAsType(source, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    target.ivCommentShow = Utils.findRequiredViewAsType(source, R.id.iv_comment_show, "field 'ivCommentShow'", RatioImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", RatioImageView.class);
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDetailFragment target = this.target;
    // this.target is cleared right after this check, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the fragment stops holding references to a layout
    // that has been torn down.
    target.recyclerView = null;
    target.ivComment = null;
    target.tvSendComment = null;
    target.ivCommentShow = null;
    target.tvComment = null;
    target.ivShare = null;
    target.llOperation = null;
    target.rlParent = null;
  }
}
