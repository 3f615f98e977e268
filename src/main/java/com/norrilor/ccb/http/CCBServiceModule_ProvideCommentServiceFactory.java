/*
 * Dagger factory for CommentService. Each get() asks the provider for a CCBRetrofit, passes it to
 * the module's provideCommentService and returns the result. A null return raises
 * NullPointerException. The factory stores nothing, so caching has to come from its holder.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.CommentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideCommentServiceFactory
        implements Factory<CommentService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideCommentServiceFactory(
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
    public CommentService get() {
        return Preconditions.checkNotNull(
                module.provideCommentService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CommentService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideCommentServiceFactory(
                module, retrofitProvider);
    }
}
