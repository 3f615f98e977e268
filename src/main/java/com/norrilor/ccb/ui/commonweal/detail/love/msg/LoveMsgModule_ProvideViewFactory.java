/*
 * Provider that reads the view from LoveMsgModule each time get is called.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.msg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoveMsgModule_ProvideViewFactory implements Factory<LoveMsgContract.View> {
  private final LoveMsgModule module;

  public LoveMsgModule_ProvideViewFactory(LoveMsgModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoveMsgContract.View get() {
    // A null view fails here with a NullPointerException when a presenter is built, not when the
    // module is created. The constructor assert runs only with assertions enabled.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoveMsgContract.View> create(LoveMsgModule module) {
    return new LoveMsgModule_ProvideViewFactory(module);
  }
}
