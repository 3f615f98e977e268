/*
 * Finishes a freshly built UserRemarkPresenter by calling its attachView, so the view receives the
 * presenter through setPresenter; a null instance is rejected with a NullPointerException.
 */
package com.norrilor.ccb.ui.personal.detail.user.remark;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<UserRemarkPresenter> {
    @Override
    public void injectMembers(UserRemarkPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        injectPresenter(instance);
    }

    public void injectPresenter(UserRemarkPresenter instance) {
        instance.attachView();
    }

    public static MembersInjector<UserRemarkPresenter> create() {
        return new PresenterMembersInjector();
    }
}
