/*
 * Supplies UploadService for injection. Unlike the other service factories in this package, it
 * draws on an UploadRetrofit rather than a CCBRetrofit and passes that into
 * CCBServiceModule.provideUploadService. Each get() repeats the lookup, and a null result raises a
 * NullPointerException.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.upload.UploadRetrofit;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideUploadServiceFactory
        implements Factory<UploadService> {
    private final CCBServiceModule module;

    /**
     * This field is typed for UploadRetrofit, so the factory must be wired with that provider, not
     * the CCBRetrofit provider used by the sibling factories.
     */
    private final Provider<UploadRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideUploadServiceFactory(
            CCBServiceModule module,
            Provider<UploadRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UploadService get() {
        return Preconditions.checkNotNull(
                module.provideUploadService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UploadService> create(
            CCBServiceModule module,
            Provider<UploadRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideUploadServiceFactory(
                module, retrofitProvider);
    }
}
