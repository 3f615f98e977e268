/*
 * Wires the views of MomentCommentListActivity by id into its fields, and routes clicks on the
 * share, comment and like areas to its onViewClicked. The constructor looks up each required view
 * and fails if one is missing. It keeps the three clickable views so that unbind can later detach
 * their listeners. unbind then nulls the activity's fields, and it can run only once.
 */
package com.norrilor.ccb.ui.home_detail.comment_detail;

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

public class MomentCommentListActivity_ViewBinding implements Unbinder {
	private MomentCommentListActivity target;

	@UiThread
	public MomentCommentListActivity_ViewBinding(MomentCommentListActivity target, View source) {
		this.target = target;
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
		target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tvViewCount'", TextView.class);
		target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
		target.tvFabulousCount = Utils.findRequiredViewAsType(source, R.id.tv_fabulous_count, "field 'tvFabulousCount'", TextView.class);
		// One local is reused for each clickable view, because each needs both a field cast and a
		// click listener.
		View view;
		view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
		target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
		// The raw view is stored so unbind can remove its listener after the activity's field has
		// been nulled.
		this.shareView = view;
		// The debouncing listener drops clicks that arrive right after an earlier one, so a quick
		// double tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
		target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
		this.commentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.ivFabulous = Utils.findRequiredViewAsType(source, R.id.iv_fabulous, "field 'ivFabulous'", ImageView.class);
		target.tvFabulous = Utils.findRequiredViewAsType(source, R.id.tv_fabulous, "field 'tvFabulous'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_fabulous, "field 'llFabulous' and method 'onViewClicked'");
		target.llFabulous = Utils.castView(view, R.id.ll_fabulous, "field 'llFabulous'", LinearLayout.class);
		this.fabulousView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
	}

	private View shareView;
	private View commentView;
	private View fabulousView;
	@Override
	@CallSuper
	public void unbind() {
		MomentCommentListActivity target = this.target;
		// A second unbind finds target already null and throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.tvCommentCount = null;
		target.tvViewCount = null;
		target.tvShareCount = null;
		target.tvFabulousCount = null;
		target.llShare = null;
		target.llComment = null;
		target.ivFabulous = null;
		target.tvFabulous = null;
		target.llFabulous = null;
		target.rvComment = null;
		// The listeners are removed so the views no longer hold anonymous classes that capture the
		// activity.
		this.shareView.setOnClickListener(null);
		this.shareView = null;
		this.commentView.setOnClickListener(null);
		this.commentView = null;
		this.fabulousView.setOnClickListener(null);
		this.fabulousView = null;
	}
}
