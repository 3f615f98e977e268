/*
 * Supplies StatisticsService for dependency injection: get() resolves a CCBRetrofit through the
 * held provider and delegates construction to CCBServiceModule.provideStatisticsService. The
 * factory does not change after construction and keeps no returned instance.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.StatisticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideStatisticsServiceFactory
        implements Factory<StatisticsService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideStatisticsServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public StatisticsService get() {
        // retrofitProvider.get() is evaluated first, so any failure there propagates before the
        // module is ever invoked. A null module result then triggers the NullPointerException
        // below.
        return Preconditions.checkNotNull(
                module.provideStatisticsService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<StatisticsService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideStatisticsServiceFactory(
                module, retrofitProvider);
    }
}
