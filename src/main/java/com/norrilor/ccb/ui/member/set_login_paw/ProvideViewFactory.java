/*
 * Supplies the screen's view to the presenter factory. Unlike the captcha and register-bean
 * factories, it refuses null: provide wraps module.provideView() in Preconditions.checkNotNull.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<SetLoginPawContract.SetLoginPawView> {

    private final SetLoginPawModule module;

    public ProvideViewFactory(SetLoginPawModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<SetLoginPawContract.SetLoginPawView> create(SetLoginPawModule module) {
        return new ProvideViewFactory(module);
    }

    @Override
    public SetLoginPawContract.SetLoginPawView get() {
        return provide();
    }

    public SetLoginPawContract.SetLoginPawView provide() {
        // A null view from the module throws a NullPointerException with this message here, before
        // any presenter is built around it.
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
