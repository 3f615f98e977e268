/*
 * Supplies the view held by PayPasswordModule and throws NullPointerException with the given
 * message if the module was built with a null view, so a missing view fails at lookup rather than
 * inside the presenter.
 */
package com.norrilor.ccb.ui.payment.pwd;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayPasswordViewFactory implements Factory<PaymentPasswordContract.View> {
    private final PayPasswordModule module;


    public PayPasswordViewFactory(PayPasswordModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PaymentPasswordContract.View get() {
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PaymentPasswordContract.View> create(PayPasswordModule module) {
        return new PayPasswordViewFactory(module);
    }
}
