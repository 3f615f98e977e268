/*
 * Dagger factory for CharitableProjectService. Every get() fetches a CCBRetrofit from its
 * provider, passes it to the module's provideCharitableProjectService and returns the result. It
 * throws NullPointerException when the module returns null. Nothing is cached between calls, so
 * any caching must come from whoever holds this factory.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.CharitableProjectService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideCharitableProjectServiceFactory
        implements Factory<CharitableProjectService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideCharitableProjectServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // Java assert runs only when assertions are enabled, so a null module or provider usually
        // gets past here and first fails inside get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CharitableProjectService get() {
        return Preconditions.checkNotNull(
                module.provideCharitableProjectService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CharitableProjectService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideCharitableProjectServiceFactory(
                module, retrofitProvider);
    }
}
