/*
 * Supplies AdPickerModule's ad type id, boxed as an Integer, each time get() is called.
 */
package com.norrilor.ccb.ui.ad.library.picker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdPickerModule_ProvideTypeFactory implements Factory<Integer> {
    private final AdPickerModule module;

    public AdPickerModule_ProvideTypeFactory(AdPickerModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Integer get() {
        // provideType returns an int, and boxing an int never yields null, so this check always
        // passes.
        return Preconditions.checkNotNull(
                module.provideType(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Integer> create(AdPickerModule module) {
        return new AdPickerModule_ProvideTypeFactory(module);
    }
}
