/*
 * Provides ReceiptAddressService to the injection graph by wrapping
 * CCBServiceModule.provideReceiptAddressService. The CCBRetrofit argument comes from
 * retrofitProvider at call time, not at construction. Repeated get() calls repeat that lookup and
 * the module call.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.ReceiptAddressService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideReceiptAddressServiceFactory
        implements Factory<ReceiptAddressService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideReceiptAddressServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ReceiptAddressService get() {
        // checkNotNull returns the module's value unchanged when it is non-null. For null it
        // throws a NullPointerException with the message shown, which points at the @Provides
        // contract, so the failure surfaces at this call instead of inside the consumer.
        return Preconditions.checkNotNull(
                module.provideReceiptAddressService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ReceiptAddressService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideReceiptAddressServiceFactory(
                module, retrofitProvider);
    }
}
