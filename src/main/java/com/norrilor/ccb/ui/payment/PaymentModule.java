/*
 * Holds the view and shopping order given at construction. Its two provider methods return them
 * unchanged, and the generated factories call those methods.
 */
package com.norrilor.ccb.ui.payment;

import com.norrilor.ccb.data.bean.ShoppingOrderEntity;

import dagger.Module;
import dagger.Provides;

@Module
public class PaymentModule {
    private PaymentContract.View view;
    private ShoppingOrderEntity shoppingOrder;

    public PaymentModule(PaymentContract.View view, ShoppingOrderEntity shoppingOrder) {
        this.view = view;
        this.shoppingOrder = shoppingOrder;
    }

    @Provides
    public PaymentContract.View provideView() {
        return view;
    }

    @Provides
    public ShoppingOrderEntity provideShoppingOrder() {
        return shoppingOrder;
    }
}
