/*
 * Creates VentService instances for injection by calling CCBServiceModule.provideVentService with
 * the CCBRetrofit that retrofitProvider returns. No instance is cached, and a null from the module
 * becomes a NullPointerException.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.VentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideVentServiceFactory
        implements Factory<VentService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    /**
     * Null arguments are rejected here only when assertions are enabled. Otherwise they are stored
     * as given and fail on the first get(), when the module or provider is dereferenced.
     */
    public CCBServiceModule_ProvideVentServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public VentService get() {
        return Preconditions.checkNotNull(
                module.provideVentService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VentService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideVentServiceFactory(
                module, retrofitProvider);
    }
}
