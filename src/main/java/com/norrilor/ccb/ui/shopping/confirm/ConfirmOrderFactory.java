/*
 * Supplies the order entity held by an OrderConfirmModule to the Dagger graph: get delegates to
 * provideOrder, which asks the module on every call and rejects a null result.
 */
package com.norrilor.ccb.ui.shopping.confirm;

import com.norrilor.ccb.data.bean.ShoppingOrderEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfirmOrderFactory implements Factory<ShoppingOrderEntity> {

    private final OrderConfirmModule module;

    public ConfirmOrderFactory(OrderConfirmModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<ShoppingOrderEntity> create(OrderConfirmModule module) {
        return new ConfirmOrderFactory(module);
    }

    @Override
    public ShoppingOrderEntity get() {
        return provideOrder();
    }

    public ShoppingOrderEntity provideOrder() {
        // Preconditions throws a NullPointerException with this message when the module's order is
        // null, so a consumer never receives null from this factory.
        return Preconditions.checkNotNull(module.provideOrder(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
