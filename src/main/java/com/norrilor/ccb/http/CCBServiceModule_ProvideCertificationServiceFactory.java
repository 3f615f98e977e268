/*
 * Dagger factory for CertificationService. Every get() asks the retrofit provider for a
 * CCBRetrofit, hands it to the module's provideCertificationService and returns the result. A null
 * return throws NullPointerException. Nothing is stored between calls, so any caching must come
 * from whoever holds this factory.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.CertificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideCertificationServiceFactory
        implements Factory<CertificationService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideCertificationServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // Java assert is skipped unless assertions are enabled, so a null module or provider
        // usually passes here and first fails inside get().
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CertificationService get() {
        return Preconditions.checkNotNull(
                module.provideCertificationService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CertificationService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideCertificationServiceFactory(
                module, retrofitProvider);
    }
}
