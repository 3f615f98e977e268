/*
 * Supplies the HttpProxyCacheServer from AppModule.provideCache, which builds a new server on each
 * call; DaggerAppComponent wraps this factory in DoubleCheck so only one server exists per
 * component. A null result raises NullPointerException.
 */
package com.norrilor.ccb.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheFactory implements Factory<com.danikula.videocache.HttpProxyCacheServer> {
    private final AppModule module;

    public CacheFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public com.danikula.videocache.HttpProxyCacheServer get() {
        return Preconditions.checkNotNull(
                module.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<com.danikula.videocache.HttpProxyCacheServer> create(AppModule module) {
        return new CacheFactory(module);
    }
}
