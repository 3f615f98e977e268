/*
 * Creates ProfitService values for injection. get() first obtains a CCBRetrofit from the provider,
 * then calls CCBServiceModule.provideProfitService with it and returns the result once it passes a
 * non-null check. No caching happens in this class.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.ProfitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideProfitServiceFactory
        implements Factory<ProfitService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideProfitServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ProfitService get() {
        return Preconditions.checkNotNull(
                module.provideProfitService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as calling the constructor, and both arguments are stored unchanged. Exposing the
     * Factory type keeps callers independent of this concrete class, and the only null checks are
     * the constructor's asserts.
     */
    public static Factory<ProfitService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideProfitServiceFactory(
                module, retrofitProvider);
    }
}
