/*
 * Sets the activity's presenter field from the provider this injector was built with, and each
 * injectMembers call takes a fresh value from that provider.
 */
package com.norrilor.ccb.ui.commonweal.my.projects;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyProjectsActivity_MembersInjector implements MembersInjector<MyProjectsActivity> {

    private final Provider<MyProjectsPresenter> presenterProvider;

    public MyProjectsActivity_MembersInjector(Provider<MyProjectsPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MyProjectsActivity> create(
            Provider<MyProjectsPresenter> presenterProvider) {
        return new MyProjectsActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MyProjectsActivity instance) {
        // A null activity is refused with NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
