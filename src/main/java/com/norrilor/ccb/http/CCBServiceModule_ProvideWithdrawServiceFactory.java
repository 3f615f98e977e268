/*
 * Produces WithdrawService for the injection graph by asking
 * CCBServiceModule.provideWithdrawService to build it from the CCBRetrofit that retrofitProvider
 * yields. The factory never changes after construction and repeats this delegation on every get().
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.WithdrawService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideWithdrawServiceFactory
        implements Factory<WithdrawService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideWithdrawServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public WithdrawService get() {
        // A null from provideWithdrawService is not passed on. checkNotNull throws a
        // NullPointerException carrying the message below, which points at the non-@Nullable
        // @Provides contract.
        return Preconditions.checkNotNull(
                module.provideWithdrawService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WithdrawService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideWithdrawServiceFactory(
                module, retrofitProvider);
    }
}
