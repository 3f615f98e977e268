/*
 * Turns a CCBRetrofit into a MomentService for injection: get() asks retrofitProvider for the
 * Retrofit wrapper and passes it to CCBServiceModule.provideMomentService. The order is fixed,
 * provider first and module second, and no result is kept between calls.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.MomentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideMomentServiceFactory
        implements Factory<MomentService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideMomentServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MomentService get() {
        return Preconditions.checkNotNull(
                module.provideMomentService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor. It returns the instance typed as Factory, so code
     * wiring the graph depends only on that interface.
     */
    public static Factory<MomentService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideMomentServiceFactory(
                module, retrofitProvider);
    }
}
