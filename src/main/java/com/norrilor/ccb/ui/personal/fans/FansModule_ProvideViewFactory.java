/*
 * Dagger factory that returns the fans view by asking FansModule for it on each get() call;
 * create() builds one factory per module instance.
 */
package com.norrilor.ccb.ui.personal.fans;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FansModule_ProvideViewFactory implements Factory<FansContract.View> {
  private final FansModule module;

  public FansModule_ProvideViewFactory(FansModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FansContract.View get() {
    // A null view from the module fails here with a NullPointerException instead of reaching the
    // presenter.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FansContract.View> create(FansModule module) {
    return new FansModule_ProvideViewFactory(module);
  }
}
