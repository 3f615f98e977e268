/*
 * Dagger factory for AfterSalesService. Each get() pulls a CCBRetrofit from the provider, calls
 * the module's provideAfterSalesService with it and returns the result. A null result raises
 * NullPointerException. No instance is kept between calls, so repeated get() calls reach the
 * module again unless the holder caches.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.AfterSalesService;
import com.norrilor.ccb.http.ccb.CCBRetrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideAfterSalesServiceFactory
        implements Factory<AfterSalesService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideAfterSalesServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // These asserts are skipped when assertions are disabled, so a null argument usually
        // surfaces only later, inside get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AfterSalesService get() {
        return Preconditions.checkNotNull(
                module.provideAfterSalesService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AfterSalesService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideAfterSalesServiceFactory(
                module, retrofitProvider);
    }
}
