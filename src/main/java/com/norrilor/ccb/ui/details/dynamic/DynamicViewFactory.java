/*
 * Supplies the module's view to Dagger. get() passes it through Preconditions.checkNotNull, so a
 * module built with a null view fails here with a NullPointerException carrying the message shown,
 * before the presenter is constructed.
 */
package com.norrilor.ccb.ui.details.dynamic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DynamicViewFactory implements Factory<DynamicDetailContract.View> {

    private final DynamicDetailModule module;

    public DynamicViewFactory(final DynamicDetailModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<DynamicDetailContract.View> create(final DynamicDetailModule module) {
        return new DynamicViewFactory(module);
    }

    @Override
    public DynamicDetailContract.View get() {
        return provideView();
    }

    public DynamicDetailContract.View provideView() {
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
