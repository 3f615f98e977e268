/*
 * Dagger factory for CharitableConfirmService. Each get() takes a CCBRetrofit from the provider,
 * calls the module's provideCharitableConfirmService with it and returns the result. A null result
 * raises NullPointerException. The factory keeps no instance, so every get() reaches the module
 * again unless its holder caches.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.CharitableConfirmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideCharitableConfirmServiceFactory
        implements Factory<CharitableConfirmService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideCharitableConfirmServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // These asserts only run with assertions enabled, so null arguments are normally accepted
        // here and fail later in get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CharitableConfirmService get() {
        return Preconditions.checkNotNull(
                module.provideCharitableConfirmService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CharitableConfirmService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideCharitableConfirmServiceFactory(
                module, retrofitProvider);
    }
}
