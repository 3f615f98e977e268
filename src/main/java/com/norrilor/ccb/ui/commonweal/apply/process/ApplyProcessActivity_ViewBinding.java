/*
 * Wires ApplyProcessActivity's annotated view fields to the views found in the source tree. It
 * routes clicks on the agree button, the protocol checkbox and the protocol text to the activity's
 * onViewClicked. The constructor does all lookups and listener setup. unbind undoes them and may
 * be called only once.
 */
package com.norrilor.ccb.ui.commonweal.apply.process;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class ApplyProcessActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ApplyProcessActivity target;

    /**
     * The three views that received click listeners are kept so that unbind can detach those
     * listeners.
     */
    private View agreeBtnView;
    private View agreeProtocolView;
    private View protocolView;
    @UiThread
    public ApplyProcessActivity_ViewBinding(ApplyProcessActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change breaks binding at construction.
        target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", ImageView.class);
        View view;
        // The description string is used only in the exception message when the view is missing.
        view = Utils.findRequiredView(source, R.id.agree_btn, "field 'agreeBtn' and method 'onViewClicked'");
        target.agreeBtn = Utils.castView(view, R.id.agree_btn, "field 'agreeBtn'", Button.class);
        agreeBtnView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // cannot start the details screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.agree_protocol_rdo, "field 'agreeProtocolRdo' and method 'onViewClicked'");
        target.agreeProtocolRdo = Utils.castView(view, R.id.agree_protocol_rdo, "field 'agreeProtocolRdo'", CheckBox.class);
        agreeProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.commonweal_apply_protocol_tv, "field 'commonwealApplyProtocolTv' and method 'onViewClicked'");
        target.commonwealApplyProtocolTv = Utils.castView(view, R.id.commonweal_apply_protocol_tv, "field 'commonwealApplyProtocolTv'", TextView.class);
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ApplyProcessActivity target = this.target;
        // Clearing target first makes any later unbind call fail here instead of detaching
        // listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentIv = null;
        target.agreeBtn = null;
        target.agreeProtocolRdo = null;
        target.commonwealApplyProtocolTv = null;

        // Removing the listeners releases the anonymous classes that hold the target activity.
        agreeBtnView.setOnClickListener(null);
        agreeBtnView = null;

        agreeProtocolView.setOnClickListener(null);
        agreeProtocolView = null;

        protocolView.setOnClickListener(null);
        protocolView = null;
    }
}
