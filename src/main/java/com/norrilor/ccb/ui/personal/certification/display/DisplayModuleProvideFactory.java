/*
 * Turns CertifyManageModule.provideView into a provider. get delegates to provideValue, which
 * calls the module on every request and throws a NullPointerException with the given message if
 * the module returns null. create is the typed entry point that DaggerDisplayComponent uses.
 */
package com.norrilor.ccb.ui.personal.certification.display;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DisplayModuleProvideFactory implements Factory {
    private final CertifyManageModule module;

    public DisplayModuleProvideFactory(CertifyManageModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<CertifyManageContract.View> create(CertifyManageModule module) {
        return new DisplayModuleProvideFactory(module);
    }

    public CertifyManageContract.View provideValue() {
        return Preconditions.checkNotNull(module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideValue();
    }
}
