/*
 * Dagger members injector for AddFriendsPresenter; its only job is to call attachView on the new
 * instance.
 */
package com.norrilor.ccb.ui.ccb.im.friend.add;

import dagger.MembersInjector;

public final class AddFriendsPresenter_MembersInjector implements MembersInjector<AddFriendsPresenter> {
  public AddFriendsPresenter_MembersInjector() {}

  @Override
  public void injectMembers(AddFriendsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is the point where the presenter registers itself with its view, right after the
    // factory constructs it.
    instance.attachView();
  }

  public static MembersInjector<AddFriendsPresenter> create() {
    return new AddFriendsPresenter_MembersInjector();
  }
}
