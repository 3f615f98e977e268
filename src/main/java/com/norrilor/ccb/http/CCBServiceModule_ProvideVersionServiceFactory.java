/*
 * Delivers VersionService to dependency-injection consumers by delegating to
 * CCBServiceModule.provideVersionService, using a CCBRetrofit fetched from the stored provider on
 * every get(). Both fields are final, so one factory always talks to the same module and provider.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.VersionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideVersionServiceFactory
        implements Factory<VersionService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideVersionServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public VersionService get() {
        return Preconditions.checkNotNull(
                module.provideVersionService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor that returns the Factory interface type. It adds no
     * checks beyond the constructor's asserts.
     */
    public static Factory<VersionService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideVersionServiceFactory(
                module, retrofitProvider);
    }
}
