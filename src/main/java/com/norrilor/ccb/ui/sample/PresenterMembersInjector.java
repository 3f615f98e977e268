/*
 * Completes a new SamplePresenterImpl after construction by linking it back to its view.
 */
package com.norrilor.ccb.ui.sample;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<SamplePresenterImpl> {

    public PresenterMembersInjector() {
    }
    @Override
    public void injectMembers(SamplePresenterImpl instance) {
        if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Makes the presenter register itself with its view through setPresenter.
        instance.attachView();
    }

    public static MembersInjector<SamplePresenterImpl> create() {
        return new PresenterMembersInjector();
    }
}
