/*
 * Builds a UserPublishedListPresenter for Dagger each time get() is called. It pulls one value
 * from each of seven providers and passes them to the presenter constructor in a fixed order. It
 * then hands the new object to the members injector before returning it. Nothing is cached, so two
 * get() calls give two separate presenters, each wired to whatever the providers return at that
 * moment. The static create method only wraps the constructor.
 */
package com.norrilor.ccb.ui.personal.detail.user.user_published_list;

import android.app.Activity;

import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PresenterFactory implements Factory<UserPublishedListPresenter> {
  /**
   * Supplies post-construction injection; the other seven providers map one-to-one onto the
   * presenter constructor parameters.
   */
  private final MembersInjector<UserPublishedListPresenter> membersInjector;
  private final Provider<UserPublishedListContract.View> viewProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<ArticleService> articleServiceProvider;
  private final Provider<MomentService> momentServiceProvider;
  private final Provider<HelpServiceService> helpServiceProvider;
  private final Provider<UserOperationService> operationServiceProvider;
  private final Provider<CommentService> commentServiceProvider;

  public PresenterFactory(
      MembersInjector<UserPublishedListPresenter> membersInjector,
      Provider<UserPublishedListContract.View> viewProvider,
      Provider<Activity> activityProvider,
      Provider<ArticleService> articleServiceProvider,
      Provider<MomentService> momentServiceProvider,
      Provider<HelpServiceService> helpServiceProvider,
      Provider<UserOperationService> operationServiceProvider,
      Provider<CommentService> commentServiceProvider) {
    // These checks run only when JVM assertions are enabled, which Java leaves off by default;
    // otherwise a null provider fails later, inside createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert articleServiceProvider != null;
    this.articleServiceProvider = articleServiceProvider;
    assert momentServiceProvider != null;
    this.momentServiceProvider = momentServiceProvider;
    assert helpServiceProvider != null;
    this.helpServiceProvider = helpServiceProvider;
    assert operationServiceProvider != null;
    this.operationServiceProvider = operationServiceProvider;
    assert commentServiceProvider != null;
    this.commentServiceProvider = commentServiceProvider;
  }

  /**
   * Delegates straight to createPresenter, so every call builds a new instance.
   */
  @Override
  public UserPublishedListPresenter get() {
    return createPresenter();
  }

  public static Factory<UserPublishedListPresenter> create(
      MembersInjector<UserPublishedListPresenter> membersInjector,
      Provider<UserPublishedListContract.View> viewProvider,
      Provider<Activity> activityProvider,
      Provider<ArticleService> articleServiceProvider,
      Provider<MomentService> momentServiceProvider,
      Provider<HelpServiceService> helpServiceProvider,
      Provider<UserOperationService> operationServiceProvider,
      Provider<CommentService> commentServiceProvider) {
    return new PresenterFactory(
        membersInjector,
        viewProvider,
        activityProvider,
        articleServiceProvider,
        momentServiceProvider,
        helpServiceProvider,
        operationServiceProvider,
        commentServiceProvider);
  }

  /**
   * Constructor arguments are fetched first, then injection runs on the finished object. With
   * PresenterMembersInjector that injection calls attachView, so the view receives its presenter
   * only once every service field is set.
   */
  public UserPublishedListPresenter createPresenter() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new UserPublishedListPresenter(
            viewProvider.get(),
            activityProvider.get(),
            articleServiceProvider.get(),
            momentServiceProvider.get(),
            helpServiceProvider.get(),
            operationServiceProvider.get(),
            commentServiceProvider.get()));
  }
}
