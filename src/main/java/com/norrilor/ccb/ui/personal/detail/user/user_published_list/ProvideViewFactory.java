/*
 * Adapts UserPublishedListModule's provideView to Dagger's Factory interface, asking the module
 * afresh on every get().
 */
package com.norrilor.ccb.ui.personal.detail.user.user_published_list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<UserPublishedListContract.View> {
  private final UserPublishedListModule module;

  public ProvideViewFactory(UserPublishedListModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserPublishedListContract.View get() {
    return provideView();
  }

  public static Factory<UserPublishedListContract.View> create(UserPublishedListModule module) {
    return new ProvideViewFactory(module);
  }

  /**
   * A null view from the module fails here with a NullPointerException carrying the given message,
   * rather than reaching the presenter constructor.
   */
  public UserPublishedListContract.View provideView() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
