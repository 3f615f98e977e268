/*
 * Creates a new presenter on every get. It takes the view from viewProvider, constructs the
 * presenter, and then passes it through membersInjector, which calls bindView. Each get therefore
 * also replaces the presenter held by the view.
 */
package com.norrilor.ccb.ui.publishs.dynamic;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PublishDynamicPresenter_Factory implements Factory<PublishDynamicPresenter> {
    private final Provider<PublishDynamicContract.PublishDynamicViewContract> viewProvider;

    private final MembersInjector<PublishDynamicPresenter> membersInjector;

    public PublishDynamicPresenter_Factory(MembersInjector<PublishDynamicPresenter> membersInjector, Provider<PublishDynamicContract.PublishDynamicViewContract> viewProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public PublishDynamicPresenter get() {
        // MembersInjectors.injectMembers runs the injector on the new instance and then returns
        // that same instance.
        return MembersInjectors.injectMembers(membersInjector, new PublishDynamicPresenter(viewProvider.get()));
    }

    public static Factory<PublishDynamicPresenter> create(MembersInjector<PublishDynamicPresenter> membersInjector, Provider<PublishDynamicContract.PublishDynamicViewContract> viewProvider) {
        return new PublishDynamicPresenter_Factory(membersInjector, viewProvider);
    }
}
