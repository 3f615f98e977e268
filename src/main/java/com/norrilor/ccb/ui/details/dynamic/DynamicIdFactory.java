/*
 * Supplies the moment id from DynamicDetailModule to Dagger as a boxed Long. get() delegates to
 * provideId(), which boxes the module's primitive id, so the non-null check there cannot fail.
 */
package com.norrilor.ccb.ui.details.dynamic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DynamicIdFactory implements Factory<Long> {

    private final DynamicDetailModule module;

    public DynamicIdFactory(final DynamicDetailModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<Long> create(final DynamicDetailModule module) {
        return new DynamicIdFactory(module);
    }

    @Override
    public Long get() {
        return provideId();
    }

    public Long provideId() {
        return Preconditions.checkNotNull(
                Long.valueOf(module.provideMomentId()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
