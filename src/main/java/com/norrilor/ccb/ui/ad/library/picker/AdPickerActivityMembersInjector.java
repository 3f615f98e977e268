/*
 * Sets AdPickerActivity.presenter from presenterProvider; with the factory that
 * DaggerAdPickerComponent passes, each injectMembers call builds a new presenter.
 */
package com.norrilor.ccb.ui.ad.library.picker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdPickerActivityMembersInjector implements MembersInjector<AdPickerActivity> {
    private final Provider<AdPickerPresenter> presenterProvider;

    public AdPickerActivityMembersInjector(Provider<AdPickerPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AdPickerActivity> create(
            Provider<AdPickerPresenter> presenterProvider) {
        return new AdPickerActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AdPickerActivity instance) {
        // A null activity fails with NullPointerException before the provider is asked, so no
        // presenter is created for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
