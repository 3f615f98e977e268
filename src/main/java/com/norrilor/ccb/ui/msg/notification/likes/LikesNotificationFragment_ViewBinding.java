/*
 * Looks up recyclerView in the inflated view and assigns it to the fragment;
 * findRequiredViewAsType fails if the id is missing. unbind clears the field and drops the target,
 * so calling unbind a second time throws IllegalStateException.
 */
package com.norrilor.ccb.ui.msg.notification.likes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.norrilor.ccb.R;

import butterknife.internal.Utils;

public class LikesNotificationFragment_ViewBinding implements Unbinder {
    private LikesNotificationFragment target;

    @UiThread
    public LikesNotificationFragment_ViewBinding(LikesNotificationFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LikesNotificationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clears target before the view field, so a repeated unbind reaches the check above and
        // throws.
        this.target = null;

        target.recyclerView = null;
    }
}
