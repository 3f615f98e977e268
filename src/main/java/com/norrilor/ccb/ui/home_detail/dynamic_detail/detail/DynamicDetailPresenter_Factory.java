/*
 * Dagger factory that builds a new DynamicDetailPresenter on every get(), taking the view and the
 * three services from their providers. It then passes the presenter to the members injector before
 * returning it. With the members injector shown here, that step registers the presenter with its
 * view, so callers receive a presenter the view already holds.
 */
package com.norrilor.ccb.ui.home_detail.dynamic_detail.detail;

import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DynamicDetailPresenter_Factory implements Factory<DynamicDetailPresenter> {
    /**
     * Runs after construction; for this presenter its only work is calling bindPresenter.
     */
    private final MembersInjector<DynamicDetailPresenter> membersInjector;

    private final Provider<DynamicDetailContract.View> viewProvider;

    private final Provider<MomentService> momentServiceProvider;

    private final Provider<CommentService> commentServiceProvider;

    private final Provider<UserOperationService> userOperationServiceProvider;

    public DynamicDetailPresenter_Factory(
            MembersInjector<DynamicDetailPresenter> membersInjector,
            Provider<DynamicDetailContract.View> viewProvider,
            Provider<MomentService> momentServiceProvider,
            Provider<CommentService> commentServiceProvider,
            Provider<UserOperationService> userOperationServiceProvider) {
        // These asserts run only when JVM assertions are enabled. Otherwise a null provider is
        // stored and fails on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert momentServiceProvider != null;
        this.momentServiceProvider = momentServiceProvider;
        assert commentServiceProvider != null;
        this.commentServiceProvider = commentServiceProvider;
        assert userOperationServiceProvider != null;
        this.userOperationServiceProvider = userOperationServiceProvider;
    }

    @Override
    public DynamicDetailPresenter get() {
        // Nothing is cached: each call builds a fresh presenter and asks every provider again, so
        // any reuse of dependencies comes from the providers.
        return MembersInjectors.injectMembers(
                membersInjector,
                new DynamicDetailPresenter(
                        viewProvider.get(),
                        momentServiceProvider.get(),
                        commentServiceProvider.get(),
                        userOperationServiceProvider.get()));
    }

    /**
     * Only wraps the constructor and adds no checks of its own.
     */
    public static Factory<DynamicDetailPresenter> create(
            MembersInjector<DynamicDetailPresenter> membersInjector,
            Provider<DynamicDetailContract.View> viewProvider,
            Provider<MomentService> momentServiceProvider,
            Provider<CommentService> commentServiceProvider,
            Provider<UserOperationService> userOperationServiceProvider) {
        return new DynamicDetailPresenter_Factory(
                membersInjector,
                viewProvider,
                momentServiceProvider,
                commentServiceProvider,
                userOperationServiceProvider);
    }
}
