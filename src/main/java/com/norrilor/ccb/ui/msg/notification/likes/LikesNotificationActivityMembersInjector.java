/*
 * Injects LikesNotificationActivity by assigning one presenter from the provider to its
 * package-private presenter field on each injectMembers call. That field must stay non-private for
 * this direct assignment to compile.
 */
package com.norrilor.ccb.ui.msg.notification.likes;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikesNotificationActivityMembersInjector
    implements MembersInjector<LikesNotificationActivity> {
  private final Provider<LikesNotificationPresenter> presenterProvider;

  public LikesNotificationActivityMembersInjector(
      Provider<LikesNotificationPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LikesNotificationActivity> create(
      Provider<LikesNotificationPresenter> presenterProvider) {
    return new LikesNotificationActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LikesNotificationActivity instance) {
    // A null activity is rejected explicitly with NullPointerException before any provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
