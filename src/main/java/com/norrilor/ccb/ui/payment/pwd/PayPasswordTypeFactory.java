/*
 * Supplies the payment-password mode held by PayPasswordModule, as an Integer, for the presenter
 * factory.
 */
package com.norrilor.ccb.ui.payment.pwd;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayPasswordTypeFactory implements Factory<Integer> {
    private final PayPasswordModule module;

    public PayPasswordTypeFactory(PayPasswordModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Integer get() {
        // provideType returns an int, which is boxed here, so this null check cannot fail.
        return Preconditions.checkNotNull(
                module.provideType(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Integer> create(PayPasswordModule module) {
        return new PayPasswordTypeFactory(module);
    }
}
