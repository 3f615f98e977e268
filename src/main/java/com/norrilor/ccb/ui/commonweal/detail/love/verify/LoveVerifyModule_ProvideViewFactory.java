/*
 * Adapts LoveVerifyModule.provideView to the Provider that the presenter factory consumes; each
 * get goes back to the module, which hands out the single view it was constructed with.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.verify;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoveVerifyModule_ProvideViewFactory
  implements Factory<LoveVerifyContract.View> {
  private final LoveVerifyModule module;

  public LoveVerifyModule_ProvideViewFactory(LoveVerifyModule module) {

    assert module != null;
    this.module = module;
  }

  @Override
  public LoveVerifyContract.View get() {
    return Preconditions.checkNotNull(module.provideView(),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoveVerifyContract.View> create(LoveVerifyModule module) {
    return new LoveVerifyModule_ProvideViewFactory(module);
  }
}
