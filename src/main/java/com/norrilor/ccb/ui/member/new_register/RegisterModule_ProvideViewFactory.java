/*
 * Dagger factory for RegisterContract.View. Each get delegates to RegisterModule.provideView and
 * rejects null, so a module built with a null view fails at injection rather than at a later view
 * call.
 */
package com.norrilor.ccb.ui.member.new_register;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterModule_ProvideViewFactory implements Factory<RegisterContract.View> {
  private final RegisterModule module;

  public RegisterModule_ProvideViewFactory(RegisterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RegisterContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegisterContract.View> create(RegisterModule module) {
    return new RegisterModule_ProvideViewFactory(module);
  }
}
