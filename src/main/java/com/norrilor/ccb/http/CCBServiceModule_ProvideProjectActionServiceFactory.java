/*
 * Resolves ProjectActionService for dependency injection by calling
 * CCBServiceModule.provideProjectActionService with a CCBRetrofit taken from retrofitProvider.
 * Each get() invokes the provider and the module anew, and a null module result ends in a
 * NullPointerException.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.ProjectActionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideProjectActionServiceFactory
        implements Factory<ProjectActionService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    /**
     * The asserts guard against null arguments only when assertions are enabled. In normal runs
     * both values are stored as given, and a null only fails later when get() uses it.
     */
    public CCBServiceModule_ProvideProjectActionServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ProjectActionService get() {
        return Preconditions.checkNotNull(
                module.provideProjectActionService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProjectActionService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideProjectActionServiceFactory(
                module, retrofitProvider);
    }
}
