/*
 * Resolves UserOperationService for the injection graph. The CCBRetrofit from retrofitProvider
 * goes into CCBServiceModule.provideUserOperationService, and the returned service is checked for
 * null before being handed back. The class keeps only its two final references.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideUserOperationServiceFactory
        implements Factory<UserOperationService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideUserOperationServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Both calls run every time get() is invoked. Whether consumers share one UserOperationService
     * is therefore decided by the module or the provider, not by this factory.
     */
    @Override
    public UserOperationService get() {
        return Preconditions.checkNotNull(
                module.provideUserOperationService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserOperationService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideUserOperationServiceFactory(
                module, retrofitProvider);
    }
}
