/*
 * Dagger factory for ExpressService. get() fetches a CCBRetrofit from the provider each time,
 * hands it to the module's provideExpressService and returns the result. A null from the module
 * raises NullPointerException. The factory caches nothing, so repeated calls reach the module
 * again.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.ExpressService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideExpressServiceFactory
        implements Factory<ExpressService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideExpressServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // These asserts run only with assertions enabled, so null arguments normally pass here and
        // fail later in get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ExpressService get() {
        return Preconditions.checkNotNull(
                module.provideExpressService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ExpressService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideExpressServiceFactory(
                module, retrofitProvider);
    }
}
