/*
 * Connects PayResultActivity's annotated fields and click handler to the views under a given root.
 * The constructor looks up every view by id, assigns each one to the activity's field, and
 * attaches debouncing click listeners to the two buttons; unbind reverses all of it. The two click
 * views are also held here so that unbind can remove their listeners.
 */
package com.norrilor.ccb.ui.payment.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class PayResultActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which nulls it; a null target marks the bindings as already cleared.
     */
    private PayResultActivity target;

    private View completeTvView;

    private View returnHomePageView;

    @UiThread
    public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is absent from the
        // layout or the view has another type, so the layout and the field types must stay in
        // step.
        target.payResultTv = Utils.findRequiredViewAsType(source, R.id.pay_result_tv, "field 'payResultTv'", TextView.class);
        target.payDescTv = Utils.findRequiredViewAsType(source, R.id.pay_desc_tv, "field 'payDescTv'", TextView.class);
        target.payStateIv = Utils.findRequiredViewAsType(source, R.id.pay_state_iv, "field 'payStateIv'", RatioImageView.class);
        // Button views are looked up untyped first. The same reference is then cast for the field
        // and also kept for listener removal.
        view = Utils.findRequiredView(source, R.id.complete_tv, "field 'completeTv' and method 'onClick'");
        target.completeTv = Utils.castView(view, R.id.complete_tv, "field 'completeTv'", TextView.class);
        completeTvView = view;
        // Both buttons forward to the same target.onClick, which tells them apart by comparing the
        // view. The debouncing listener drops further clicks until it re-enables itself on the
        // next main-thread pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.return_home_page, "field 'returnHomePage' and method 'onClick'");
        target.returnHomePage = Utils.castView(view, R.id.return_home_page, "field 'returnHomePage'", TextView.class);
        returnHomePageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lovesTv = Utils.findRequiredViewAsType(source, R.id.loves_tv, "field 'lovesTv'", TextView.class);
        target.addressMemberTv = Utils.findRequiredViewAsType(source, R.id.address_member_tv, "field 'addressMemberTv'", TextView.class);
        target.addressPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.address_phone_num_tv, "field 'addressPhoneNumTv'", TextView.class);
        target.addressDetailedTv = Utils.findRequiredViewAsType(source, R.id.address_detailed_tv, "field 'addressDetailedTv'", TextView.class);
        target.addressDisplayLay = Utils.findRequiredViewAsType(source, R.id.address_display_lay, "field 'addressDisplayLay'", RelativeLayout.class);
        target.addressEmptyTv = Utils.findRequiredViewAsType(source, R.id.address_empty_tv, "field 'addressEmptyTv'", TextView.class);
        target.addressNavTv = Utils.findRequiredViewAsType(source, R.id.address_nav_tv, "field 'addressNavTv'", TextView.class);
        target.addressMoreIv = Utils.findRequiredViewAsType(source, R.id.address_more_iv, "field 'addressMoreIv'", RatioImageView.class);
        target.addressLay = Utils.findRequiredViewAsType(source, R.id.address_lay, "field 'addressLay'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayResultActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payResultTv = null;
        target.payDescTv = null;
        target.payStateIv = null;
        target.completeTv = null;
        target.returnHomePage = null;
        target.lovesTv = null;
        target.addressMemberTv = null;
        target.addressPhoneNumTv = null;
        target.addressDetailedTv = null;
        target.addressDisplayLay = null;
        target.addressEmptyTv = null;
        target.addressNavTv = null;
        target.addressMoreIv = null;
        target.addressLay = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // reach the activity through the anonymous listeners.
        completeTvView.setOnClickListener(null);
        completeTvView = null;
        returnHomePageView.setOnClickListener(null);
        returnHomePageView = null;
    }
}
