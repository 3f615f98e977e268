/*
 * Connects ArticlePublishActivity's toolbar and fl_content fields to views looked up by id in
 * source; unbind clears both fields and drops the target.
 */
package com.norrilor.ccb.ui.publish.publish_article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.norrilor.ccb.R;

public class ArticlePublishActivity_ViewBinding implements Unbinder {
    private ArticlePublishActivity target;

    @UiThread
    public ArticlePublishActivity_ViewBinding(ArticlePublishActivity target, View source) {
        this.target = target;
        // Fails at once if either view is missing or has a different type.
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.flContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticlePublishActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.flContent = null;
    }
}
