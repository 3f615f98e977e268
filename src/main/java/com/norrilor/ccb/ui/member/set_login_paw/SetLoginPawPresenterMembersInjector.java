/*
 * Completes a freshly built SetLoginPawPresenter by calling attachView, which registers the
 * presenter with its view. A null instance is rejected with a NullPointerException, and inject is
 * the same as injectMembers.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import dagger.MembersInjector;

public final class SetLoginPawPresenterMembersInjector
        implements MembersInjector<SetLoginPawPresenter> {
    public static MembersInjector<SetLoginPawPresenter> create() {
        return new SetLoginPawPresenterMembersInjector();
    }

    @Override
    public void injectMembers(SetLoginPawPresenter instance) {
        // Fails fast on null rather than letting attachView throw a less specific error.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.attachView();
        }
    }

    public void inject(SetLoginPawPresenter instance) {
        injectMembers(instance);
    }
}
