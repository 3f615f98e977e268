/*
 * Builds a CommentsNotificationPresenter for injection. get() takes the view and CommentService
 * from their providers and calls the constructor. It then runs the members injector, which calls
 * attachView. Because of this order, the view receives the presenter through setPresenter only
 * after the presenter is fully constructed. Each get() returns a new presenter.
 */
package com.norrilor.ccb.ui.msg.notification.comments;

import com.norrilor.ccb.http.ccb.CommentService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CommentsNotificationPresenter_Factory implements Factory<CommentsNotificationPresenter> {
  private final MembersInjector<CommentsNotificationPresenter> membersInjector;

  private final Provider<CommentsNotificationContract.CommentsView> viewProvider;

  private final Provider<CommentService> serviceProvider;

  public CommentsNotificationPresenter_Factory(
      MembersInjector<CommentsNotificationPresenter> membersInjector,
      Provider<CommentsNotificationContract.CommentsView> viewProvider,
      Provider<CommentService> serviceProvider) {
    // These asserts fire only with assertions enabled; otherwise a null provider fails at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CommentsNotificationPresenter get() {  
    return MembersInjectors.injectMembers(
        membersInjector,
        new CommentsNotificationPresenter(viewProvider.get(), serviceProvider.get()));
  }

  public static Factory<CommentsNotificationPresenter> create(
      MembersInjector<CommentsNotificationPresenter> membersInjector,
      Provider<CommentsNotificationContract.CommentsView> viewProvider,
      Provider<CommentService> serviceProvider) {
    return new CommentsNotificationPresenter_Factory(membersInjector, viewProvider, serviceProvider);
  }
}
