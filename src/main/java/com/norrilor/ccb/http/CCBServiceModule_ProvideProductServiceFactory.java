/*
 * Supplies ProductService to injection consumers by delegating to
 * CCBServiceModule.provideProductService, passing the CCBRetrofit obtained from retrofitProvider.
 * The module and provider are fixed at construction and never reassigned. Each get() runs the full
 * delegation again.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.ProductService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideProductServiceFactory
        implements Factory<ProductService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideProductServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ProductService get() {
        // The non-null guard throws a NullPointerException with this message when
        // provideProductService returns null, so callers of get() never receive a null
        // ProductService.
        return Preconditions.checkNotNull(
                module.provideProductService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProductService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideProductServiceFactory(
                module, retrofitProvider);
    }
}
