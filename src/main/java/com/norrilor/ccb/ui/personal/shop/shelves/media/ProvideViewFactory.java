/*
 * Supplies the view held by MediaModule to the presenter factory. Each get reads the module again,
 * so every presenter built through it receives the same view the module was created with.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<ShelvesMediaContract.ShelvesMediaView> {
    private final MediaModule module;

    public ProvideViewFactory(MediaModule module) {
        assert module != null;
        this.module = module;
    }

    @Override public ShelvesMediaContract.ShelvesMediaView get() {
        return provideView();
    }

    public static Factory<ShelvesMediaContract.ShelvesMediaView> create(MediaModule module) {
        return new ProvideViewFactory(module);
    }

    /** Proxies {@link MediaModule#provideView()}. */
    public ShelvesMediaContract.ShelvesMediaView provideView() {
        // If the module was built with a null view, this throws a NullPointerException with the
        // given message.
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
