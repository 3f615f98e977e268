/*
 * Dagger factory that asks the wrapped module for the view on each get() and throws a
 * NullPointerException with the given message if it returns null.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DynamicDetailModule_ProvideViewFactory implements Factory<DynamicDetailContract.View> {
    private final DynamicDetailModule module;

    public DynamicDetailModule_ProvideViewFactory(DynamicDetailModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<DynamicDetailContract.View> create(DynamicDetailModule module) {
        return new DynamicDetailModule_ProvideViewFactory(module);
    }

    @Override
    public DynamicDetailContract.View get() {
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
