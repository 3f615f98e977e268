/*
 * Completes each new AdPickerPresenter by calling attach, which passes the presenter to its view.
 */
package com.norrilor.ccb.ui.ad.library.picker;

import dagger.MembersInjector;

public final class PickerPresenter_MembersInjector implements MembersInjector<AdPickerPresenter> {
    public PickerPresenter_MembersInjector() {
    }

    @Override
    public void injectMembers(AdPickerPresenter instance) {
        // A null presenter fails with NullPointerException before attach is reached.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.attach();
    }

    public static MembersInjector<AdPickerPresenter> create() {
        return new PickerPresenter_MembersInjector();
    }
}
