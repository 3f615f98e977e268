/*
 * Delivers ShoppingCartService to injection consumers by asking
 * CCBServiceModule.provideShoppingCartService to build one from a CCBRetrofit fetched through
 * retrofitProvider. The factory holds only these two references and repeats the delegation on each
 * get().
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.ShoppingCartService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideShoppingCartServiceFactory
        implements Factory<ShoppingCartService> {
    private final CCBServiceModule module;

    /**
     * Holding a Provider rather than a CCBRetrofit defers creating or looking up the Retrofit
     * wrapper until get() actually runs. Each call may therefore see a different CCBRetrofit if
     * the provider hands out new ones.
     */
    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideShoppingCartServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ShoppingCartService get() {
        return Preconditions.checkNotNull(
                module.provideShoppingCartService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ShoppingCartService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideShoppingCartServiceFactory(
                module, retrofitProvider);
    }
}
