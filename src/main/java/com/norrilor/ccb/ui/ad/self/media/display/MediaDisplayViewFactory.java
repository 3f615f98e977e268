package com.norrilor.ccb.ui.ad.self.media.display;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the module's view on every get. A null from the module throws a NullPointerException
 * with the given message instead of reaching callers.
 */
public final class MediaDisplayViewFactory implements Factory<SelfMediaContract.View2> {
    private final SelfMediaDisplayModule module;

    public MediaDisplayViewFactory(SelfMediaDisplayModule module) {
        assert module != null;
        this.module = module;
    }

    public SelfMediaContract.View2 provideView() {
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SelfMediaContract.View2 get() {
        return provideView();
    }

    public static Factory<SelfMediaContract.View2> create(SelfMediaDisplayModule module) {
        return new MediaDisplayViewFactory(module);
    }
}
