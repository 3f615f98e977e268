/*
 * Supplies MemberCouponCodeService instances by delegating to
 * CCBServiceModule.provideMemberCouponCodeService, using a CCBRetrofit fetched fresh from
 * retrofitProvider on every get(). The factory keeps no instance of its own, so any sharing
 * depends on the module or the provider passed in.
 */
package com.norrilor.ccb.http;

import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.MemberCouponCodeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CCBServiceModule_ProvideMemberCouponCodeServiceFactory
        implements Factory<MemberCouponCodeService> {
    private final CCBServiceModule module;

    private final Provider<CCBRetrofit> retrofitProvider;

    public CCBServiceModule_ProvideMemberCouponCodeServiceFactory(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MemberCouponCodeService get() {
        // If the module returns null, checkNotNull throws a NullPointerException carrying the
        // message below. The injection site never receives null; a non-null service is returned
        // unchanged.
        return Preconditions.checkNotNull(
                module.provideMemberCouponCodeService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MemberCouponCodeService> create(
            CCBServiceModule module,
            Provider<CCBRetrofit> retrofitProvider) {
        return new CCBServiceModule_ProvideMemberCouponCodeServiceFactory(
                module, retrofitProvider);
    }
}
