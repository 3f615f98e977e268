/*
 * Builds a LoveProfitService on demand for dependency injection. Each get() pulls a CCBRetrofit
 * from the stored provider and hands it to CCBServiceModule.provideLoveProfitService. Nothing is
 * cached here, so repeated calls return whatever the module produces each time.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.LoveProfitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideLoveProfitServiceFactory
        implements Factory<LoveProfitService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideLoveProfitServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null module or
        // provider is stored, and the problem only shows up as a NullPointerException on the first
        // get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LoveProfitService get() {
        return Preconditions.checkNotNull(
                module.provideLoveProfitService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoveProfitService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideLoveProfitServiceFactory(
                module, retrofitProvider);
    }
}
