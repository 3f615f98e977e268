package com.norrilor.ccb.ui.personal.shop.shelves.media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the showType value from MediaModule.provideShowType(). Boxing an int never yields
 * null, so the check always succeeds.
 */
public final class ProvideSecondIntFactory implements Factory<Integer>{
    private final MediaModule module;

    public ProvideSecondIntFactory(MediaModule module) {
        assert module != null;
        this.module = module;
    }

    @Override public Integer get() {
        return provideShowType();
    }

    public static Factory<Integer> create(MediaModule module) {
        return new ProvideSecondIntFactory(module);
    }

    /** Proxies {@link MediaModule#provideShowType()}. */
    public Integer provideShowType() {
        return Preconditions.checkNotNull(module.provideShowType(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
