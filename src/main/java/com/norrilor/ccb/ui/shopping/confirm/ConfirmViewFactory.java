/*
 * Supplies the screen's view held by an OrderConfirmModule to the Dagger graph: get delegates to
 * provideView, which asks the module on every call and rejects a null result.
 */
package com.norrilor.ccb.ui.shopping.confirm;

import com.norrilor.ccb.ui.shopping.confirm.ConfirmOrderContract.ConfirmOrderView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfirmViewFactory implements Factory<ConfirmOrderView> {

    private final OrderConfirmModule module;

    public ConfirmViewFactory(OrderConfirmModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<ConfirmOrderView> create(OrderConfirmModule module) {
        return new ConfirmViewFactory(module);
    }

    @Override
    public ConfirmOrderView get() {
        return provideView();
    }

    public ConfirmOrderView provideView() {
        // Preconditions throws a NullPointerException with this message when the module's view is
        // null, so a consumer never receives null from this factory.
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
