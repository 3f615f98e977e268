/*
 * Builds a LoveMsgPresenter from a view provider and a comment-service provider, then runs the
 * presenter's members injector on it.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.msg;

import com.norrilor.ccb.http.ccb.CommentService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoveMsgPresenter_Factory implements Factory<LoveMsgPresenter> {
  private final MembersInjector<LoveMsgPresenter> membersInjector;

  private final javax.inject.Provider<LoveMsgContract.View> viewProvider;

  private final javax.inject.Provider<CommentService> commentServiceProvider;

  /**
   * All three arguments must be non-null. The asserts check this only when assertions are enabled;
   * otherwise a null shows up later as a NullPointerException in get.
   */
  public LoveMsgPresenter_Factory(
      MembersInjector<LoveMsgPresenter> membersInjector,
      javax.inject.Provider<LoveMsgContract.View> viewProvider,
      javax.inject.Provider<CommentService> commentServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert commentServiceProvider != null;
    this.commentServiceProvider = commentServiceProvider;
  }

  @Override
  public LoveMsgPresenter get() {
    // Every call makes a new presenter, and the injector then calls attachView on it, so the
    // view's presenter is replaced by the newest one.
    return MembersInjectors.injectMembers(
        membersInjector,
        new LoveMsgPresenter(viewProvider.get(), commentServiceProvider.get()));
  }

  public static Factory<LoveMsgPresenter> create(
      MembersInjector<LoveMsgPresenter> membersInjector,
      javax.inject.Provider<LoveMsgContract.View> viewProvider,
      javax.inject.Provider<CommentService> commentServiceProvider) {
    return new LoveMsgPresenter_Factory(membersInjector, viewProvider, commentServiceProvider);
  }
}
