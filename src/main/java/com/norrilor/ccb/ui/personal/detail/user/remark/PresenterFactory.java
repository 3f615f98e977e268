/*
 * Builds a new UserRemarkPresenter on every get, passing it the view and the FriendService taken
 * from their providers. It then runs the members injector on the presenter, which makes the
 * presenter register itself with the view. Nothing is cached, so each call yields a separate
 * presenter.
 */
package com.norrilor.ccb.ui.personal.detail.user.remark;

import com.norrilor.ccb.http.ccb.FriendService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<UserRemarkPresenter> {
  private final MembersInjector<UserRemarkPresenter> membersInjector;

  private final Provider<UserRemarkContract.View> viewProvider;

  private final Provider<FriendService> friendServiceProvider;

  public PresenterFactory(
      MembersInjector<UserRemarkPresenter> membersInjector,
      Provider<UserRemarkContract.View> viewProvider,
      Provider<FriendService> friendServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;
  }

  @Override
  public UserRemarkPresenter get() {
    // Construction comes first, so the presenter already holds its view when the injector's
    // attachView calls view.setPresenter.
    return MembersInjectors.injectMembers(membersInjector, new UserRemarkPresenter(viewProvider.get(), friendServiceProvider.get()));
  }

  public static Factory<UserRemarkPresenter> create(
      MembersInjector<UserRemarkPresenter> membersInjector,
      Provider<UserRemarkContract.View> viewProvider,
      Provider<FriendService> friendServiceProvider) {
    return new PresenterFactory(membersInjector, viewProvider, friendServiceProvider);
  }
}
