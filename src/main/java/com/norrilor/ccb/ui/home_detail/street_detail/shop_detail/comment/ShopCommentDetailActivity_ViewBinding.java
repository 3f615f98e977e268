/*
 * Binds the activity's six view fields by id and routes clicks on ll_comment and tv_load to
 * onViewClicked through debouncing listeners. The constructor must run with the activity's content
 * view as source. unbind then nulls those fields and detaches both listeners, and a second unbind
 * throws.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class ShopCommentDetailActivity_ViewBinding implements Unbinder {
    private ShopCommentDetailActivity target;

    /**
     * The clickable views are kept here so that unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View llCommentView;
    private View tvLoadView;

    @UiThread
    public ShopCommentDetailActivity_ViewBinding(final ShopCommentDetailActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type throws, and the quoted text names the field
        // in the error.
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
        target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        llCommentView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the first has
        // been handled, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_load, "field 'tvLoad' and method 'onViewClicked'");
        target.tvLoad = Utils.castView(view, R.id.tv_load, "field 'tvLoad'", TextView.class);
        tvLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlLoadBg = Utils.findRequiredViewAsType(source, R.id.rl_load_bg, "field 'rlLoadBg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCommentDetailActivity target = this.target;
        // Clearing target first makes any later unbind fail fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvComment = null;
        target.llComment = null;
        target.rlContent = null;
        target.loadingProgress = null;
        target.tvLoad = null;
        target.rlLoadBg = null;

        // Detaching the listeners stops them from calling onViewClicked on the unbound activity.
        llCommentView.setOnClickListener(null);
        llCommentView = null;
        tvLoadView.setOnClickListener(null);
        tvLoadView = null;
    }
}
