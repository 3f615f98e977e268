/*
 * Supplies WeMediaService for injection: get() obtains a CCBRetrofit from retrofitProvider, passes
 * it to CCBServiceModule.provideWeMediaService, and returns the result after a non-null check. No
 * result is stored, so each call goes back to the module.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.WeMediaService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideWeMediaServiceFactory
        implements Factory<WeMediaService> {
    private final CCBServiceModule module;

    /**
     * A Provider is held instead of a ready CCBRetrofit. The Retrofit wrapper is therefore
     * requested at each get() rather than at construction.
     */
    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideWeMediaServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public WeMediaService get() {
        return Preconditions.checkNotNull(
                module.provideWeMediaService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WeMediaService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideWeMediaServiceFactory(
                module, retrofitProvider);
    }
}
