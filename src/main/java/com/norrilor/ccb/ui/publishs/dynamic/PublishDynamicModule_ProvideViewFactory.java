/*
 * Adapts PublishDynamicModule.provideView to a factory. Each get asks the module again and throws
 * a NullPointerException with a message if the module returned null.
 */
package com.norrilor.ccb.ui.publishs.dynamic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PublishDynamicModule_ProvideViewFactory implements Factory<PublishDynamicContract.PublishDynamicViewContract> {
    private final PublishDynamicModule module;

    public PublishDynamicModule_ProvideViewFactory(PublishDynamicModule module) {
        // This check only runs when JVM assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public PublishDynamicContract.PublishDynamicViewContract get() {
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PublishDynamicContract.PublishDynamicViewContract> create(PublishDynamicModule module) {
        return new PublishDynamicModule_ProvideViewFactory(module);
    }
}
