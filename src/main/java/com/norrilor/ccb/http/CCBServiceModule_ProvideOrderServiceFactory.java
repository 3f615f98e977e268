/*
 * Produces OrderService objects for injection by calling CCBServiceModule.provideOrderService with
 * the CCBRetrofit returned by the held provider. Every get() repeats both calls, so whether
 * callers share one OrderService depends on the module and provider, not on this class.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.OrderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideOrderServiceFactory
        implements Factory<OrderService> {
    private final CCBServiceModule module;

    /**
     * A Provider is stored rather than a CCBRetrofit itself. The Retrofit wrapper is therefore
     * looked up lazily at each get() instead of once at construction.
     */
    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideOrderServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public OrderService get() {
        return Preconditions.checkNotNull(
                module.provideOrderService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OrderService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideOrderServiceFactory(
                module, retrofitProvider);
    }
}
