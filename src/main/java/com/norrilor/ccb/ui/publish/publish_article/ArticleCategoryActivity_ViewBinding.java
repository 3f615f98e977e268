/*
 * Connects ArticleCategoryActivity's toolbar and RecyclerView fields to views found by id in the
 * given source view, and clears those fields again in unbind.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.norrilor.ccb.R;

public class ArticleCategoryActivity_ViewBinding implements Unbinder {
    private ArticleCategoryActivity target;

    @UiThread
    public ArticleCategoryActivity_ViewBinding(ArticleCategoryActivity target, View source) {
        this.target = target;
        // A missing view or a view of the wrong type fails here, at bind time, rather than later
        // when the field is used.
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvCategoryTypes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_category_types, "field 'rvCategoryTypes'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleCategoryActivity target = this.target;
        // Unbinding twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.rvCategoryTypes = null;
    }
}
