/*
 * Dagger factory for FeedbackService. Every get() asks the retrofit provider for a CCBRetrofit,
 * passes it to the module's provideFeedbackService and returns the result. A null return throws
 * NullPointerException. No instance is stored, so any caching must come from whoever holds this
 * factory.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.FeedbackService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideFeedbackServiceFactory
        implements Factory<FeedbackService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideFeedbackServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // Java assert runs only when assertions are enabled, so a null argument usually passes
        // here and first fails inside get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FeedbackService get() {
        return Preconditions.checkNotNull(
                module.provideFeedbackService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FeedbackService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideFeedbackServiceFactory(
                module, retrofitProvider);
    }
}
