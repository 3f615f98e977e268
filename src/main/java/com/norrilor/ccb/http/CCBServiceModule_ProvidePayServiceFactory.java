/*
 * Hands out PayService instances to the injection graph: get() resolves a CCBRetrofit through
 * retrofitProvider and feeds it to CCBServiceModule.providePayService. A null from the module is
 * rejected with a NullPointerException rather than injected.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.PayService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvidePayServiceFactory
        implements Factory<PayService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvidePayServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        // With assertions disabled these checks are skipped. A null argument is then only noticed
        // when get() dereferences it, not here at construction.
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PayService get() {
        return Preconditions.checkNotNull(
                module.providePayService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PayService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvidePayServiceFactory(
                module, retrofitProvider);
    }
}
