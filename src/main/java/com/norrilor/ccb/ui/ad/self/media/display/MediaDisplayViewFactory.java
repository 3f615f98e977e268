/*
 * Supplies the screen's SelfMediaContract.View to Dagger by asking SelfMediaDisplayModule for it
 * on each get(). When the module holds null, it fails with a NullPointerException instead of
 * passing null on.
 */
package com.norrilor.ccb.ui.ad.self.media.display;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaDisplayViewFactory implements Factory<SelfMediaContract.View> {
    private final SelfMediaDisplayModule module;

    public MediaDisplayViewFactory(SelfMediaDisplayModule module) {
        // This check runs only when Java assertions are enabled; otherwise a null module shows up
        // later, at the first get().
        assert module != null;
        this.module = module;
    }

    public SelfMediaContract.View provideView() {
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SelfMediaContract.View get() {
        return provideView();
    }

    public static Factory<SelfMediaContract.View> create(SelfMediaDisplayModule module) {
        return new MediaDisplayViewFactory(module);
    }
}
