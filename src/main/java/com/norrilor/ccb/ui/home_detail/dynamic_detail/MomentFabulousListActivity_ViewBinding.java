/*
 * Looks up the required content frame of MomentFabulousListActivity and stores it in the
 * activity's field, and unbind clears that field again.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class MomentFabulousListActivity_ViewBinding implements Unbinder {
	private MomentFabulousListActivity target;

	@UiThread
	public MomentFabulousListActivity_ViewBinding(MomentFabulousListActivity target, View source) {
		this.target = target;
		target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MomentFabulousListActivity target = this.target;
		// Calling unbind a second time throws, because target was nulled by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.contentFrame = null;
	}
}
