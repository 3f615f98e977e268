/*
 * Finishes a newly built SelfMediaDisplayPresenter by calling its attachView, which hands the
 * presenter to its view. A null presenter is rejected with a NullPointerException before anything
 * is touched.
 */
package com.norrilor.ccb.ui.ad.self.media.display;

import dagger.MembersInjector;

public final class SelfMediaDisplayMembersInjector implements MembersInjector<SelfMediaDisplayPresenter> {


    @Override
    public void injectMembers(SelfMediaDisplayPresenter instance) {
        injectPresenter(instance);
    }

    public void injectPresenter(SelfMediaDisplayPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.attachView();
    }

    public static MembersInjector<SelfMediaDisplayPresenter> create() {
        return new SelfMediaDisplayMembersInjector();
    }
}
