/*
 * Builds StarService for the injection graph by passing the CCBRetrofit from retrofitProvider into
 * CCBServiceModule.provideStarService. A null from the module is turned into a
 * NullPointerException, so no injection site receives null.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.StarService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideStarServiceFactory
        implements Factory<StarService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideStarServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public StarService get() {
        return Preconditions.checkNotNull(
                module.provideStarService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor that returns the Factory interface type. Arguments are
     * stored as given, with the same assert-only null checks.
     */
    public static Factory<StarService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideStarServiceFactory(
                module, retrofitProvider);
    }
}
