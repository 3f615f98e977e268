/*
 * Dagger factory that builds a new AddFriendsPresenter on every get(). It pulls the view and the
 * ChatOptionsService from their providers and then runs the presenter's members injector on the
 * new instance.
 */
package com.norrilor.ccb.ui.ccb.im.friend.add;

import com.norrilor.ccb.http.ccb.ChatOptionsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddFriendsPresenter_Factory implements Factory<AddFriendsPresenter> {
  private final MembersInjector<AddFriendsPresenter> membersInjector;
  private final Provider<AddFriendsContract.View> viewProvider;
  private final Provider<ChatOptionsService> chatOptionsServiceProvider;

  public AddFriendsPresenter_Factory(
      MembersInjector<AddFriendsPresenter> membersInjector,
      Provider<AddFriendsContract.View> viewProvider,
      Provider<ChatOptionsService> chatOptionsServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert chatOptionsServiceProvider != null;
    this.chatOptionsServiceProvider = chatOptionsServiceProvider;
  }

  @Override
  public AddFriendsPresenter get() {
    // Members injection runs on the new presenter before it is returned, so attachView has already
    // registered it with the view; no instance is cached, and each call creates another presenter.
    return MembersInjectors.injectMembers(
        membersInjector,
        new AddFriendsPresenter(viewProvider.get(), chatOptionsServiceProvider.get()));
  }

  public static Factory<AddFriendsPresenter> create(
      MembersInjector<AddFriendsPresenter> membersInjector,
      Provider<AddFriendsContract.View> viewProvider,
      Provider<ChatOptionsService> chatOptionsServiceProvider) {
    return new AddFriendsPresenter_Factory(membersInjector, viewProvider, chatOptionsServiceProvider);
  }
}
