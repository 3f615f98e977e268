/*
 * Builds a new CollectionPresenter on every get call. It pulls the view list and both services
 * from their providers, constructs the presenter and then runs the members injector on it, which
 * attaches the views. The presenter is returned only after that injection, so callers get one
 * whose views already point at it.
 */
package com.norrilor.ccb.ui.personal.myzone.collection;

import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.UserOperationService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.List;

import javax.inject.Provider;

public final class CollectionPresenter_Factory implements Factory<CollectionPresenter> {
  /**
   * Runs on each freshly constructed presenter before get returns it.
   */
  private final MembersInjector<CollectionPresenter> membersInjector;

  private final Provider<List<CollectionContract.CollectionView>> viewsProvider;

  private final Provider<UserOperationService> userOperationServiceProvider;

  private final Provider<CommentService> commentServiceProvider;

  public CollectionPresenter_Factory(
      MembersInjector<CollectionPresenter> membersInjector,
      Provider<List<CollectionContract.CollectionView>> viewsProvider,
      Provider<UserOperationService> userOperationServiceProvider,
      Provider<CommentService> commentServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewsProvider != null;
    this.viewsProvider = viewsProvider;
    assert userOperationServiceProvider != null;
    this.userOperationServiceProvider = userOperationServiceProvider;
    assert commentServiceProvider != null;
    this.commentServiceProvider = commentServiceProvider;
  }

  @Override
  public CollectionPresenter get() {
    // The providers are read in argument order. If one of them throws, no presenter is built and
    // no injection runs.
    return MembersInjectors.injectMembers(
        membersInjector,
        new CollectionPresenter(
            viewsProvider.get(),
            userOperationServiceProvider.get(),
            commentServiceProvider.get()));
  }

  /**
   * Only wraps the four providers; nothing is fetched until get is called.
   */
  public static Factory<CollectionPresenter> create(
      MembersInjector<CollectionPresenter> membersInjector,
      Provider<List<CollectionContract.CollectionView>> viewsProvider,
      Provider<UserOperationService> userOperationServiceProvider,
      Provider<CommentService> commentServiceProvider) {
    return new CollectionPresenter_Factory(
        membersInjector, viewsProvider, userOperationServiceProvider, commentServiceProvider);
  }
}
