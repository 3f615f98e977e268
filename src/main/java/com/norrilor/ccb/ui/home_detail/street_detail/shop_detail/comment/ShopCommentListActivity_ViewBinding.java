/*
 * Finds the activity's toolbar and comment list by id in the given root view and assigns them to
 * the activity's fields. unbind later clears both fields and the stored target. A second call to
 * unbind throws IllegalStateException, because the first call sets the target to null.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class ShopCommentListActivity_ViewBinding implements Unbinder {
    private ShopCommentListActivity target;

    @UiThread
    public ShopCommentListActivity_ViewBinding(ShopCommentListActivity target, View source) {
        this.target = target;

        // The view must be present and of the given type. The description string names the field
        // in the failure message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCommentListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvComment = null;
    }
}
