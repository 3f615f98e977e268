/*
 * Dagger factory for AdvertisementService. Every get() asks the retrofit provider for a
 * CCBRetrofit, passes it to the module's provideAdvertisementService and returns the result. It
 * throws NullPointerException if the module returns null, and keeps nothing between calls, so any
 * caching must come from whoever holds this factory.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.CCBRetrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideAdvertisementServiceFactory
        implements Factory<AdvertisementService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideAdvertisementServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // Java assert runs only when assertions are enabled, so a null module or provider usually
        // passes here and first fails inside get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AdvertisementService get() {
        return Preconditions.checkNotNull(
                module.provideAdvertisementService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AdvertisementService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideAdvertisementServiceFactory(
                module, retrofitProvider);
    }
}
