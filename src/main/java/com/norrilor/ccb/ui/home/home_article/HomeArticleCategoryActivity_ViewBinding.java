/*
 * Connects the seven view fields of HomeArticleCategoryActivity to views found by id under the
 * given root view, and clears them on unbind. The activity's ButterKnife.bind call creates this
 * object. All field assignment happens in the constructor, so the views are usable as soon as bind
 * returns.
 */
package com.norrilor.ccb.ui.home.home_article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class HomeArticleCategoryActivity_ViewBinding implements Unbinder {
    private HomeArticleCategoryActivity target;

    @UiThread
    public HomeArticleCategoryActivity_ViewBinding(HomeArticleCategoryActivity target,
                                                   View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the inflated layout or the view has another
        // type, so setContentView must come before binding. The quoted text names the field in
        // that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvMyMenuName = Utils.findRequiredViewAsType(source, R.id.tv_my_menu_name, "field 'tvMyMenuName'", TextView.class);
        target.flMyMenuContent = Utils.findRequiredViewAsType(source, R.id.fl_my_menu_content, "field 'flMyMenuContent'", FrameLayout.class);
        target.tvAllMenuName = Utils.findRequiredViewAsType(source, R.id.tv_all_menu_name, "field 'tvAllMenuName'", TextView.class);
        target.flAllMenuContent = Utils.findRequiredViewAsType(source, R.id.fl_all_menu_content, "field 'flAllMenuContent'", FrameLayout.class);
        target.llMyMenuContent = Utils.findRequiredViewAsType(source, R.id.ll_my_menu_content, "field 'llMyMenuContent'", LinearLayout.class);
        target.llAllMenuContent = Utils.findRequiredViewAsType(source, R.id.ll_all_menu_content, "field 'llAllMenuContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeArticleCategoryActivity target = this.target;
        // Clearing target first makes a repeated unbind fail at once instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvMyMenuName = null;
        target.flMyMenuContent = null;
        target.tvAllMenuName = null;
        target.flAllMenuContent = null;
        target.llMyMenuContent = null;
        target.llAllMenuContent = null;
    }
}
