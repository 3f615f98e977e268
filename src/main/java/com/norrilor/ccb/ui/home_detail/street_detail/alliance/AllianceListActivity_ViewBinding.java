/*
 * Wires the alliance list screen's toolbar and RecyclerView fields to views found by id in the
 * given root, and clears them again on unbind.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.alliance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class AllianceListActivity_ViewBinding implements Unbinder {

    private AllianceListActivity target;

    @UiThread
    public AllianceListActivity_ViewBinding(AllianceListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, so the layout must contain both ids.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvAlliance = Utils.findRequiredViewAsType(source, R.id.rv_alliance, "field 'rvAlliance'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllianceListActivity target = this.target;
        // unbind works only once; the held target is nulled, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvAlliance = null;
    }
}
