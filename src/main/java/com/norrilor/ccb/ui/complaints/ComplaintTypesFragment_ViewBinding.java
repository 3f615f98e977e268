/*
 * Looks up the recycler view in the inflated root and assigns it to the fragment's field; on
 * unbind it clears that field and its own target reference.
 */
package com.norrilor.ccb.ui.complaints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class ComplaintTypesFragment_ViewBinding implements Unbinder {
    private ComplaintTypesFragment target;

    @UiThread
    public ComplaintTypesFragment_ViewBinding(ComplaintTypesFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if that view is not a RecyclerView, so
        // the layout and the field must stay in step.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplaintTypesFragment target = this.target;
        // Unbinding twice is an error because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
