/*
 * Fills the activity's presenter field, taking a fresh value from presenterProvider.get() on each
 * injectMembers call.
 */
package com.norrilor.ccb.ui.publishs.dynamic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishDynamicActivity_MembersInjector implements MembersInjector<PublishDynamicActivity> {
    private final Provider<PublishDynamicPresenter> presenterProvider;

    public PublishDynamicActivity_MembersInjector(Provider<PublishDynamicPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PublishDynamicActivity> create(Provider<PublishDynamicPresenter> presenterProvider) {
        return new PublishDynamicActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PublishDynamicActivity instance) {
        // A null target is rejected before the provider is touched, so no presenter is created for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is assigned directly, so it must stay visible within the package.
        instance.presenter = presenterProvider.get();
    }

}
