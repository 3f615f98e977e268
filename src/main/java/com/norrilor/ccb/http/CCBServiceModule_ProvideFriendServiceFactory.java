/*
 * Dagger factory for FriendService. Each get() pulls a CCBRetrofit from the provider, calls the
 * module's provideFriendService with it and returns the result. A null result raises
 * NullPointerException. Nothing is cached, so every get() reaches the module again unless its
 * holder caches.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.FriendService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideFriendServiceFactory
        implements Factory<FriendService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideFriendServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // These asserts are skipped when assertions are disabled, so null arguments usually
        // surface only later, in get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FriendService get() {
        return Preconditions.checkNotNull(
                module.provideFriendService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FriendService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideFriendServiceFactory(
                module, retrofitProvider);
    }
}
