package com.norrilor.ccb.ui.personal.shop.shelves.media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the categoryId value from MediaModule.provideCategoryId(). The int is boxed to an Integer, so
 * the not-null check always passes.
 */
public final class ProvideFirstIntFactory implements Factory<Integer>{
    private final MediaModule module;

    public ProvideFirstIntFactory(MediaModule module) {
        assert module != null;
        this.module = module;
    }

    @Override public Integer get() {
        return provideCategoryId();
    }

    public static Factory<Integer> create(MediaModule module) {
        return new ProvideFirstIntFactory(module);
    }

    /** Proxies {@link MediaModule#provideCategoryId()}. */
    public Integer provideCategoryId() {
        return Preconditions.checkNotNull(module.provideCategoryId(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
