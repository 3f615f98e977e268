/*
 * Supplies RecommendService for injection, built by CCBServiceModule.provideRecommendService from
 * the CCBRetrofit that retrofitProvider yields. Both collaborators are final fields set once in
 * the constructor, and get() reads them without changing any state.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.RecommendService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideRecommendServiceFactory
        implements Factory<RecommendService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideRecommendServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Each call fetches a CCBRetrofit and asks the module again. Two calls may therefore return
     * distinct objects unless the module or the provider shares one.
     */
    @Override
    public RecommendService get() {
        return Preconditions.checkNotNull(
                module.provideRecommendService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RecommendService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideRecommendServiceFactory(
                module, retrofitProvider);
    }
}
