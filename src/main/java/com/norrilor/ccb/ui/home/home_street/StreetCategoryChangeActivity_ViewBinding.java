/*
 * Finds the two category grids by id in the source view and assigns them to the activity's
 * RecyclerView fields, passing each field's description for Butterknife's error if a view is
 * missing. unbind clears both fields and the target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.norrilor.ccb.ui.home.home_street;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class StreetCategoryChangeActivity_ViewBinding implements Unbinder {

    private StreetCategoryChangeActivity target;

    @UiThread
    public StreetCategoryChangeActivity_ViewBinding(StreetCategoryChangeActivity target, View source) {
        this.target = target;

        target.rvSelectCategory = Utils.findRequiredViewAsType(source, R.id.rv_select_category, "field 'rvSelectCategory'", RecyclerView.class);
        target.rvUnSelectCategory = Utils.findRequiredViewAsType(source, R.id.rv_un_select_category, "field 'rvUnSelectCategory'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StreetCategoryChangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSelectCategory = null;
        target.rvUnSelectCategory = null;
    }
}
