/*
 * Produces SysArticleService for the injection graph by calling
 * CCBServiceModule.provideSysArticleService with a CCBRetrofit obtained from retrofitProvider.
 * Construction needs both collaborators up front. Each get() uses them in a fixed order: provider,
 * then module, then the non-null check.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.SysArticleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideSysArticleServiceFactory
        implements Factory<SysArticleService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideSysArticleServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SysArticleService get() {
        return Preconditions.checkNotNull(
                module.provideSysArticleService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor, returning the instance as a Factory so callers depend only on
     * that interface. No SysArticleService is built here; that waits until get().
     */
    public static Factory<SysArticleService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideSysArticleServiceFactory(
                module, retrofitProvider);
    }
}
