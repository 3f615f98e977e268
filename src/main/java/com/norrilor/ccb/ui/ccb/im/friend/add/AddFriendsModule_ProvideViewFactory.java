/*
 * Dagger factory that supplies AddFriendsContract.View by calling the module's provideView.
 */
package com.norrilor.ccb.ui.ccb.im.friend.add;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddFriendsModule_ProvideViewFactory implements Factory<AddFriendsContract.View> {
  private final AddFriendsModule module;

  public AddFriendsModule_ProvideViewFactory(AddFriendsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AddFriendsContract.View get() {
    // If the module was built with a null view, get() fails here with this message instead of
    // passing null on to the presenter.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddFriendsContract.View> create(AddFriendsModule module) {
    return new AddFriendsModule_ProvideViewFactory(module);
  }
}
