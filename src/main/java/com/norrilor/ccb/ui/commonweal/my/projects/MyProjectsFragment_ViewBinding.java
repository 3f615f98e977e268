/*
 * Binds the fragment's recycler and swipe layout fields to views found by id in the given root,
 * and fails if either is missing or of the wrong type. unbind clears both fields. Because target
 * is set to null, a second unbind throws IllegalStateException instead of clearing again.
 */
package com.norrilor.ccb.ui.commonweal.my.projects;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.ScrollChildSwipeRefreshLayout;

import butterknife.internal.Utils;

public class MyProjectsFragment_ViewBinding implements Unbinder {

    private MyProjectsFragment target;

    @UiThread
    public MyProjectsFragment_ViewBinding(MyProjectsFragment target, View source) {
        this.target = target;

        // The source view is the layout the fragment inflated in onCreateView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", ScrollChildSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProjectsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefresh = null;
    }
}
