/*
 * Fills OffShelvesActivity's presenter field from a provider. DaggerOffShelvesComponent creates
 * this through create() and calls injectMembers from its inject method.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterMembersInjector implements MembersInjector<OffShelvesActivity> {
    private final Provider<OffShelvesPresenterImpl> presenterProvider;

    public PresenterMembersInjector(Provider<OffShelvesPresenterImpl> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<OffShelvesActivity> create(Provider<OffShelvesPresenterImpl> presenterProvider) {
        return new PresenterMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(OffShelvesActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(OffShelvesActivity instance) {
        // A null activity fails here with a named NullPointerException, before the provider is
        // asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked once for each injection call.
        instance.presenter = presenterProvider.get();
    }
}
