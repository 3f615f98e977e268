/*
 * Hands StreetService instances to injection consumers, each made by
 * CCBServiceModule.provideStreetService from the CCBRetrofit that retrofitProvider returns at that
 * moment. Repeated get() calls repeat both lookups rather than reusing an earlier result.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.StreetService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideStreetServiceFactory
        implements Factory<StreetService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideStreetServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // These assertions are active only when assertions are enabled. Otherwise nulls are
        // accepted and surface later as a NullPointerException inside get(), far from the code
        // that passed them in.
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public StreetService get() {
        return Preconditions.checkNotNull(
                module.provideStreetService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<StreetService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideStreetServiceFactory(
                module, retrofitProvider);
    }
}
