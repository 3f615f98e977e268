/*
 * Produces SampleProductService instances for dependency injection. The stored provider supplies a
 * CCBRetrofit, which is passed into CCBServiceModule.provideSampleProductService, and the result
 * is returned after a non-null check. Nothing is retained between calls.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.SampleProductService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideSampleProductServiceFactory
        implements Factory<SampleProductService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    /**
     * When assertions are enabled, a null module or provider fails here. Without them the null is
     * kept, and the failure appears on the first get() as a NullPointerException.
     */
    public CCBServiceModule_ProvideSampleProductServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SampleProductService get() {
        return Preconditions.checkNotNull(
                module.provideSampleProductService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SampleProductService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideSampleProductServiceFactory(
                module, retrofitProvider);
    }
}
