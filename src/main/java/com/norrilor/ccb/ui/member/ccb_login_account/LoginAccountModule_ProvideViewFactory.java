/*
 * Hands out the module's view each time get is called, and fails with NullPointerException if the
 * module holds null. The presenter factory calls get once per presenter it builds.
 */
package com.norrilor.ccb.ui.member.ccb_login_account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginAccountModule_ProvideViewFactory implements Factory<LoginAccountContract.View> {
  private final LoginAccountModule module;

  public LoginAccountModule_ProvideViewFactory(LoginAccountModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoginAccountContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginAccountContract.View> create(LoginAccountModule module) {
    return new LoginAccountModule_ProvideViewFactory(module);
  }
}
