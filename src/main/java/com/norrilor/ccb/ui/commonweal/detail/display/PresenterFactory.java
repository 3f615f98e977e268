/*
 * Builds a CharitableDetailPresenter from one members injector and seven providers. Each get pulls
 * the view and six services from their providers, constructs a new presenter, then runs the
 * members injector on it, which is where the view receives its presenter. Nothing is cached, so
 * every get yields a fresh presenter and fresh provider lookups. The static create takes the same
 * arguments in the same order as the constructor and only wraps it.
 */
package com.norrilor.ccb.ui.commonweal.detail.display;

import com.norrilor.ccb.http.ccb.CharitableConfirmService;
import com.norrilor.ccb.http.ccb.CharitableProjectService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.ContributionRecordService;
import com.norrilor.ccb.http.ccb.ProjectActionService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PresenterFactory implements Factory<CharitableDetailPresenter> {
    /**
     * Applied after construction. With PresenterMembersInjector this is the step that calls
     * attachView.
     */
    private final MembersInjector<CharitableDetailPresenter> membersInjector;
    /**
     * Supplies the view passed first to the presenter constructor.
     */
    private final Provider<CommonwealDetailContract.View> viewProvider;
    private final Provider<CharitableProjectService> projectServiceProvider;
    private final Provider<CommentService> commentServiceProvider;
    private final Provider<ProjectActionService> actionServiceProvider;
    private final Provider<UserOperationService> userOperationServiceProvider;
    private final Provider<ContributionRecordService> contributionServiceProvider;
    private final Provider<CharitableConfirmService> confirmServiceProvider;

    /**
     * Parameters named with the promal prefix are stored in fields without it. Each provider is
     * only stored, and nothing is fetched until get runs.
     */
    public PresenterFactory(MembersInjector<CharitableDetailPresenter> membersInjector,
                            Provider<CommonwealDetailContract.View> viewProvider,
                            Provider<CharitableProjectService> promalProjectServiceProvider,
                            Provider<CommentService> promalCommentServiceProvider,
                            Provider<ProjectActionService> promalActionServiceProvider,
                            Provider<UserOperationService> promalUserOperationServiceProvider,
                            Provider<ContributionRecordService> promalContributionServiceProvider,
                            Provider<CharitableConfirmService> confirmServiceProvider) {
        // These asserts check for null only when assertions are enabled. Otherwise a null provider
        // fails later, with a NullPointerException inside newPresenter.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert promalProjectServiceProvider != null;
        this.projectServiceProvider = promalProjectServiceProvider;
        assert promalCommentServiceProvider != null;
        this.commentServiceProvider = promalCommentServiceProvider;
        assert promalActionServiceProvider != null;
        this.actionServiceProvider = promalActionServiceProvider;
        assert promalUserOperationServiceProvider != null;
        this.userOperationServiceProvider = promalUserOperationServiceProvider;
        assert promalContributionServiceProvider != null;
        this.contributionServiceProvider = promalContributionServiceProvider;
        assert confirmServiceProvider != null;
        this.confirmServiceProvider = confirmServiceProvider;
    }

    @Override
    public CharitableDetailPresenter get() {
        return newPresenter();
    }

    /**
     * Provider order must match the presenter constructor: view, then the project, comment,
     * action, user operation, contribution and confirm services. Because several parameters share
     * neither type nor name, a mismatch in type would fail to compile, but the view comes first by
     * position only.
     */
    public CharitableDetailPresenter newPresenter() {
        // MembersInjectors.injectMembers runs the injector on the new presenter and returns that
        // same presenter, so the caller gets it only after the view has received it through
        // attachView.
        return MembersInjectors.injectMembers(membersInjector, new CharitableDetailPresenter(viewProvider.get(),
                projectServiceProvider.get(),
                commentServiceProvider.get(),
                actionServiceProvider.get(),
                userOperationServiceProvider.get(),
                contributionServiceProvider.get(),
                confirmServiceProvider.get()));
    }

    /**
     * Static factory with the same eight arguments, in the same order, as the constructor. It adds
     * no checks of its own.
     */
    public static Factory<CharitableDetailPresenter> create(MembersInjector<CharitableDetailPresenter> membersInjector,
                                                            Provider<CommonwealDetailContract.View> viewProvider,
                                                            Provider<CharitableProjectService> promalProjectServiceProvider,
                                                            Provider<CommentService> promalCommentServiceProvider,
                                                            Provider<ProjectActionService> promalActionServiceProvider,
                                                            Provider<UserOperationService> promalUserOperationServiceProvider,
                                                            Provider<ContributionRecordService> promalContributionServiceProvider,
                                                            Provider<CharitableConfirmService> confirmServiceProvider) {
        return new PresenterFactory(membersInjector,
                viewProvider,
                promalProjectServiceProvider,
                promalCommentServiceProvider,
                promalActionServiceProvider,
                promalUserOperationServiceProvider,
                promalContributionServiceProvider,
                confirmServiceProvider);
    }

}
