/*
 * Dagger members injector that fills AddFriendsActivity's presenter field. It is built around a
 * Provider and is used by DaggerAddFriendsComponent.inject.
 */
package com.norrilor.ccb.ui.ccb.im.friend.add;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFriendsActivity_MembersInjector implements MembersInjector<AddFriendsActivity> {
  private final Provider<AddFriendsPresenter> presenterProvider;

  public AddFriendsActivity_MembersInjector(Provider<AddFriendsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddFriendsActivity> create(
      Provider<AddFriendsPresenter> presenterProvider) {
    return new AddFriendsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddFriendsActivity instance) {
    // A null activity is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a presenter from the provider on every injection; the component's provider builds a
    // new one each time.
    instance.presenter = presenterProvider.get();
  }
}
