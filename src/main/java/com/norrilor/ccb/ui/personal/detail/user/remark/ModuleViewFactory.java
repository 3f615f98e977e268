/*
 * Supplies the UserRemarkContract.View by asking UserRemarkModule for it on each get, and turns a
 * null result into a NullPointerException with a message instead of passing null on.
 */
package com.norrilor.ccb.ui.personal.detail.user.remark;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleViewFactory implements Factory<UserRemarkContract.View> {
  private final UserRemarkModule module;

  public ModuleViewFactory(UserRemarkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserRemarkContract.View get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserRemarkContract.View> create(UserRemarkModule module) {
    return new ModuleViewFactory(module);
  }
}
