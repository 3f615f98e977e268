/*
 * Fills the presenter field of CommentsNotificationActivity from a Provider. The component's
 * inject(activity) hands the activity to injectMembers, and a null activity is rejected.
 */
package com.norrilor.ccb.ui.msg.notification.comments;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsNotificationActivity_MembersInjector
    implements MembersInjector<CommentsNotificationActivity> {
  private final Provider<CommentsNotificationPresenter> presenterProvider;

  public CommentsNotificationActivity_MembersInjector(
      Provider<CommentsNotificationPresenter> presenterProvider) {
    // The assert runs only with assertions enabled; otherwise a null provider fails later, at
    // get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CommentsNotificationActivity> create(
      Provider<CommentsNotificationPresenter> presenterProvider) {
    return new CommentsNotificationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CommentsNotificationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again rather than reusing an earlier presenter.
    instance.presenter = presenterProvider.get();
  }
}
