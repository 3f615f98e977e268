/*
 * Injects a CharitableDetailPresenter by calling its attachView, which hands the presenter to its
 * view. It sets no fields, and a null instance throws NullPointerException with a fixed message
 * before anything runs.
 */
package com.norrilor.ccb.ui.commonweal.detail.display;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<CharitableDetailPresenter> {

    public PresenterMembersInjector() {
    }

    @Override
    public void injectMembers(CharitableDetailPresenter instance) {
        inject(instance);
    }

    public void inject(CharitableDetailPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.attachView();
        }
    }

    public static MembersInjector<CharitableDetailPresenter> create() {
        return new PresenterMembersInjector();
    }
}
