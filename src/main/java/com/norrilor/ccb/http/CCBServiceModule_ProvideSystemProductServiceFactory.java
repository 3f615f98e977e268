/*
 * Provides SystemProductService to dependency-injection consumers by delegating to
 * CCBServiceModule.provideSystemProductService with the CCBRetrofit supplied by retrofitProvider.
 * No state changes after construction, and each get() performs a new provider lookup and module
 * call.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.SystemProductService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideSystemProductServiceFactory
        implements Factory<SystemProductService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideSystemProductServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SystemProductService get() {
        // When the module yields null, checkNotNull throws a NullPointerException with the message
        // below. A non-null service passes through untouched, so the return value is always the
        // module's own object.
        return Preconditions.checkNotNull(
                module.provideSystemProductService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SystemProductService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideSystemProductServiceFactory(
                module, retrofitProvider);
    }
}
