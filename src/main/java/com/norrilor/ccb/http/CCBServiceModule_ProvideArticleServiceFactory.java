/*
 * Dagger factory for ArticleService. get() fetches a CCBRetrofit from the provider on every call,
 * passes it to the module's provideArticleService and returns the result. A null from the module
 * throws NullPointerException. The factory caches nothing, so caching has to come from its holder.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CCBRetrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideArticleServiceFactory
        implements Factory<ArticleService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideArticleServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // assert checks run only with assertions enabled, so null arguments usually pass here and
        // fail in get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ArticleService get() {
        return Preconditions.checkNotNull(
                module.provideArticleService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ArticleService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideArticleServiceFactory(
                module, retrofitProvider);
    }
}
