/*
 * Connects the fragment's view fields to views in the inflated layout and later releases them. The
 * constructor looks up each required id in the source view and assigns it to the target, and
 * unbind nulls the same fields. The target reference is cleared on the first unbind, so a second
 * call throws IllegalStateException instead of touching a detached fragment.
 */
package com.norrilor.ccb.ui.shopping.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
    private ShoppingCartFragment target;

    @UiThread
    public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has a different
        // type, so a layout change shows up at bind time rather than at first use.
        target.cartProductRv = Utils.findRequiredViewAsType(source, R.id.cart_product_rv, "field 'cartProductRv'", RecyclerView.class);
        target.cartAllCb = Utils.findRequiredViewAsType(source, R.id.cart_all_cb, "field 'cartAllCb'", CheckBox.class);
        target.cartTotalTv = Utils.findRequiredViewAsType(source, R.id.confirm_total_tv, "field 'cartTotalTv'", TextView.class);
        target.cartSettlementTv = Utils.findRequiredViewAsType(source, R.id.cart_settlement_tv, "field 'cartSettlementTv'", TextView.class);
        // llOperation is declared as plain View, so only its presence is checked, not its type.
        target.llOperation = Utils.findRequiredView(source, R.id.ll_operation, "field 'llOperation'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally and the field cleared before nulling the views, which marks
        // the binding as released.
        ShoppingCartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cartProductRv = null;
        target.cartAllCb = null;
        target.cartTotalTv = null;
        target.cartSettlementTv = null;
        target.llOperation = null;
    }
}
