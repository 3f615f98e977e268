/*
 * Produces GoodsService for dependency injection: get() resolves a CCBRetrofit through the held
 * provider and hands it to CCBServiceModule.providerGoodsService. Module and provider are fixed at
 * construction and used in that order on every call.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.GoodsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProviderGoodsServiceFactory
        implements Factory<GoodsService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProviderGoodsServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public GoodsService get() {
        return Preconditions.checkNotNull(
                module.providerGoodsService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor but typed as Factory, so callers can depend on the interface.
     * The GoodsService values themselves come from get(), not from here.
     */
    public static Factory<GoodsService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProviderGoodsServiceFactory(
                module, retrofitProvider);
    }
}
