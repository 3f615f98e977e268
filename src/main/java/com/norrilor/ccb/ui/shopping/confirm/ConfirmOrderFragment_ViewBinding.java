/*
 * Butter Knife binding for ConfirmOrderFragment. The constructor finds each of the eleven
 * annotated views by id in the inflated root and assigns it to the matching fragment field. unbind
 * nulls those same fields and the stored target, so a binding can be released once only.
 */
package com.norrilor.ccb.ui.shopping.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class ConfirmOrderFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind runs, which marks the binding as released.
     */
    private ConfirmOrderFragment target;

    @UiThread
    public ConfirmOrderFragment_ViewBinding(ConfirmOrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, with the quoted field name in the message, when the id is
        // missing from the layout or the view has another type.
        target.addressMemberTv = Utils.findRequiredViewAsType(source, R.id.address_member_tv, "field 'addressMemberTv'", TextView.class);
        target.addressPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.address_phone_num_tv, "field 'addressPhoneNumTv'", TextView.class);
        target.addressDetailedTv = Utils.findRequiredViewAsType(source, R.id.address_detailed_tv, "field 'addressDetailedTv'", TextView.class);
        target.addressDisplayLay = Utils.findRequiredViewAsType(source, R.id.address_display_lay, "field 'addressDisplayLay'", RelativeLayout.class);
        target.addressEmptyTv = Utils.findRequiredViewAsType(source, R.id.address_empty_tv, "field 'addressEmptyTv'", TextView.class);
        target.addressMoreIv = Utils.findRequiredViewAsType(source, R.id.address_more_iv, "field 'addressMoreIv'", ImageView.class);
        target.addressLay = Utils.findRequiredViewAsType(source, R.id.address_lay, "field 'addressLay'", LinearLayout.class);
        target.cartProductRv = Utils.findRequiredViewAsType(source, R.id.cart_product_rv, "field 'cartProductRv'", RecyclerView.class);
        target.confirmTotalTv = Utils.findRequiredViewAsType(source, R.id.confirm_total_tv, "field 'confirmTotalTv'", TextView.class);
        target.confirmCountTv = Utils.findRequiredViewAsType(source, R.id.confirm_count_tv, "field 'confirmCountTv'", TextView.class);
        target.confirmSettlementTv = Utils.findRequiredViewAsType(source, R.id.confirm_settlement_tv, "field 'confirmSettlementTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmOrderFragment target = this.target;
        // A second unbind on the same binding fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a repeat call fails fast rather than
        // clearing them again.
        this.target = null;

        target.addressMemberTv = null;
        target.addressPhoneNumTv = null;
        target.addressDetailedTv = null;
        target.addressDisplayLay = null;
        target.addressEmptyTv = null;
        target.addressMoreIv = null;
        target.addressLay = null;
        target.cartProductRv = null;
        target.confirmTotalTv = null;
        target.confirmCountTv = null;
        target.confirmSettlementTv = null;
    }
}
