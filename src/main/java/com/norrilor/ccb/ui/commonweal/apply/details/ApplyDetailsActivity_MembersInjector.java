/*
 * Dagger member injector that fills ApplyDetailsActivity.presenter from a provider; injectMembers
 * rejects a null activity and otherwise takes a presenter from the provider on each call.
 */
package com.norrilor.ccb.ui.commonweal.apply.details;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyDetailsActivity_MembersInjector implements MembersInjector<ApplyDetailsActivity> {
    private final Provider<ApplyDetailsPresenter> presenterProvider;

    public ApplyDetailsActivity_MembersInjector(Provider<ApplyDetailsPresenter> presenterProvider) {
        // The assert runs only when assertions are enabled, so a null provider can get past here
        // and fail later at get().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ApplyDetailsActivity> create(Provider<ApplyDetailsPresenter> presenterProvider) {
        return new ApplyDetailsActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ApplyDetailsActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(ApplyDetailsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
