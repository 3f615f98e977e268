/*
 * Dagger factory that builds a new ArticleDetailPresenter on each get(). It takes the view and the
 * four services from their providers, passes them to the constructor, then runs the members
 * injector on the new instance. The providers are asked again on each get(), so how the view and
 * services are shared depends on how those providers are scoped.
 */
package com.norrilor.ccb.ui.home_detail.article_detail.detail;

import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.RecommendService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ArticleDetailPresenter_Factory implements Factory<ArticleDetailPresenter> {
  /**
   * Runs after construction; for this presenter it calls attachView, which gives the view its
   * presenter.
   */
  private final MembersInjector<ArticleDetailPresenter> membersInjector;

  private final Provider<InformationDetailContract.InformationDetailView> viewProvider;

  private final Provider<ArticleService> articleServiceProvider;

  private final Provider<CommentService> commentServiceProvider;

  private final Provider<UserOperationService> userOperationServiceProvider;

  private final Provider<RecommendService> recommendServiceProvider;

  public ArticleDetailPresenter_Factory(
      MembersInjector<ArticleDetailPresenter> membersInjector,
      Provider<InformationDetailContract.InformationDetailView> viewProvider,
      Provider<ArticleService> articleServiceProvider,
      Provider<CommentService> commentServiceProvider,
      Provider<UserOperationService> userOperationServiceProvider,
      Provider<RecommendService> recommendServiceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider passes
    // here and fails on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert articleServiceProvider != null;
    this.articleServiceProvider = articleServiceProvider;
    assert commentServiceProvider != null;
    this.commentServiceProvider = commentServiceProvider;
    assert userOperationServiceProvider != null;
    this.userOperationServiceProvider = userOperationServiceProvider;
    assert recommendServiceProvider != null;
    this.recommendServiceProvider = recommendServiceProvider;
  }

  @Override
  public ArticleDetailPresenter get() {
    // Injection comes after the constructor, so the view receives the presenter only once the
    // presenter is fully built.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ArticleDetailPresenter(
            viewProvider.get(),
            articleServiceProvider.get(),
            commentServiceProvider.get(),
            userOperationServiceProvider.get(),
            recommendServiceProvider.get()));
  }

  /**
   * Only wraps the constructor and takes the same six arguments in the same order.
   */
  public static Factory<ArticleDetailPresenter> create(
      MembersInjector<ArticleDetailPresenter> membersInjector,
      Provider<InformationDetailContract.InformationDetailView> viewProvider,
      Provider<ArticleService> articleServiceProvider,
      Provider<CommentService> commentServiceProvider,
      Provider<UserOperationService> userOperationServiceProvider,
      Provider<RecommendService> recommendServiceProvider) {
    return new ArticleDetailPresenter_Factory(
        membersInjector,
        viewProvider,
        articleServiceProvider,
        commentServiceProvider,
        userOperationServiceProvider,
        recommendServiceProvider);
  }
}
