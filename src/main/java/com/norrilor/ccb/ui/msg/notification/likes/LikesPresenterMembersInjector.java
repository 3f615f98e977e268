/*
 * The only injection step is calling bindView, so every presenter passed through here registers
 * itself with its view. A null presenter throws NullPointerException.
 */
package com.norrilor.ccb.ui.msg.notification.likes;

import dagger.MembersInjector;

public final class LikesPresenterMembersInjector
    implements MembersInjector<LikesNotificationPresenter> {
  @Override
  public void injectMembers(LikesNotificationPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }

  public static MembersInjector<LikesNotificationPresenter> create() {
    return new LikesPresenterMembersInjector();
  }
}
