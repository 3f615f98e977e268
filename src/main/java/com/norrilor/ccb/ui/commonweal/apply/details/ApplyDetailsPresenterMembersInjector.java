/*
 * Finishes a newly built presenter by calling its attachView, which registers it with its view. A
 * null instance is rejected with NullPointerException instead of being skipped.
 */
package com.norrilor.ccb.ui.commonweal.apply.details;

import dagger.MembersInjector;

public final class ApplyDetailsPresenterMembersInjector implements MembersInjector<ApplyDetailsPresenter> {

    public ApplyDetailsPresenterMembersInjector() {
    }

    public static MembersInjector<ApplyDetailsPresenter> create() {
        return new ApplyDetailsPresenterMembersInjector();
    }

    @Override
    public void injectMembers(ApplyDetailsPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.attachView();
        }
    }
}
