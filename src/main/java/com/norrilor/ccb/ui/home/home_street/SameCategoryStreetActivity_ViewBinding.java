/*
 * Connects SameCategoryStreetActivity's content frame field to its view: the constructor finds
 * R.id.content_frame in the source view and stores it on the target. unbind clears the field and
 * the target, so a second call throws IllegalStateException.
 */
package com.norrilor.ccb.ui.home.home_street;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class SameCategoryStreetActivity_ViewBinding implements Unbinder {

    private SameCategoryStreetActivity target;

    @UiThread
    public SameCategoryStreetActivity_ViewBinding(SameCategoryStreetActivity target, View source) {
        this.target = target;

        target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SameCategoryStreetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentFrame = null;
    }
}
