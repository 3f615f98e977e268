/*
 * Connects HomeCategoryChangeActivity's toolbar and rvCategory fields to views found by id under
 * the given root view, and clears them again on unbind.
 */
package com.norrilor.ccb.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class HomeCategoryChangeActivity_ViewBinding implements Unbinder {
    private HomeCategoryChangeActivity target;

    @UiThread
    public HomeCategoryChangeActivity_ViewBinding(HomeCategoryChangeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted string names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCategoryChangeActivity target = this.target;
        // A second unbind fails, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvCategory = null;
    }
}
