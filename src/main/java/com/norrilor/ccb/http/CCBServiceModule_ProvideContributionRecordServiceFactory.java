/*
 * Dagger factory for ContributionRecordService. Every get() takes a CCBRetrofit from the provider,
 * calls the module's provideContributionRecordService with it and returns the result. A null
 * result throws NullPointerException. Nothing is kept between calls, so any caching must come from
 * whoever holds this factory.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.ContributionRecordService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideContributionRecordServiceFactory
        implements Factory<ContributionRecordService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideContributionRecordServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // Java assert is skipped unless assertions are enabled, so a null module or provider
        // usually passes here and first fails inside get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ContributionRecordService get() {
        return Preconditions.checkNotNull(
                module.provideContributionRecordService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ContributionRecordService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideContributionRecordServiceFactory(
                module, retrofitProvider);
    }
}
