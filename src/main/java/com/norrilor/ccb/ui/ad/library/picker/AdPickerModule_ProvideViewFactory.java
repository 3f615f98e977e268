/*
 * Supplies AdPickerModule's view on each get(), calling provideView every time.
 */
package com.norrilor.ccb.ui.ad.library.picker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdPickerModule_ProvideViewFactory implements Factory<AdPickerContract.View> {
    private final AdPickerModule module;

    public AdPickerModule_ProvideViewFactory(AdPickerModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AdPickerContract.View get() {
        // A module built with a null view makes this throw NullPointerException with the message,
        // when the presenter is created rather than when the module is created.
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AdPickerContract.View> create(AdPickerModule module) {
        return new AdPickerModule_ProvideViewFactory(module);
    }
}
