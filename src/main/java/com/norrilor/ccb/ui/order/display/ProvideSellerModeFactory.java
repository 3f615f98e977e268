/*
 * Exposes OrderDisplayModule's seller flag as a Boolean factory; get reads the module on each call
 * and boxes the result.
 */
package com.norrilor.ccb.ui.order.display;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSellerModeFactory implements Factory<Boolean> {
    private final OrderDisplayModule module;

    public ProvideSellerModeFactory(OrderDisplayModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<Boolean> create(OrderDisplayModule module) {
        return new ProvideSellerModeFactory(module);
    }

    @Override
    public Boolean get() {
        // A boxed primitive cannot be null, so this check always passes.
        return Preconditions.checkNotNull(
          module.provideSellerMode(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
