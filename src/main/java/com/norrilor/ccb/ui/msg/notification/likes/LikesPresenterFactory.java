/*
 * Each get builds a new LikesNotificationPresenter from the current view and runs the members
 * injector on it before returning it. In this package that injector calls bindView, so the view
 * already holds the presenter when get returns. The asserts only take effect with assertions
 * enabled.
 */
package com.norrilor.ccb.ui.msg.notification.likes;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LikesPresenterFactory implements Factory<LikesNotificationPresenter> {
  private final MembersInjector<LikesNotificationPresenter> membersInjector;

  private final Provider<LikesNotificationContract.View> viewProvider;

  public LikesPresenterFactory(
      MembersInjector<LikesNotificationPresenter> membersInjector,
      Provider<LikesNotificationContract.View> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public LikesNotificationPresenter get() {
    // MembersInjectors.injectMembers returns the same instance after injecting it.
    return MembersInjectors.injectMembers(
        membersInjector, new LikesNotificationPresenter(viewProvider.get()));
  }

  public static Factory<LikesNotificationPresenter> create(
      MembersInjector<LikesNotificationPresenter> membersInjector,
      Provider<LikesNotificationContract.View> viewProvider) {
    return new LikesPresenterFactory(membersInjector, viewProvider);
  }
}
