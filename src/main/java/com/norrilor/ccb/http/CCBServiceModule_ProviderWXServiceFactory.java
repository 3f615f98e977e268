/*
 * Dagger factory that supplies WXService. Each get() pulls a WXRetrofit from retrofitProvider and
 * passes it to the module's providerWXService, so the provider is asked again on every call and
 * the module decides what is returned.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.thirdparty.WXRetrofit;
import com.norrilor.ccb.http.thirdparty.WXService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProviderWXServiceFactory
        implements Factory<WXService> {
    private final CCBServiceModule module;

    private final Provider<WXRetrofit> retrofitProvider;

    public CCBServiceModule_ProviderWXServiceFactory(
            CCBServiceModule module,
            Provider<WXRetrofit> retrofitProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null argument is
        // stored and fails later in get() with a NullPointerException.
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public WXService get() {
        // checkNotNull throws NullPointerException with this text if providerWXService returns
        // null.
        return Preconditions.checkNotNull(
                module.providerWXService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WXService> create(
            CCBServiceModule module,
            Provider<WXRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProviderWXServiceFactory(
                module, retrofitProvider);
    }
}
