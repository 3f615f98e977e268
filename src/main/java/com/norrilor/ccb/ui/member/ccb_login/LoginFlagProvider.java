/*
 * Supplies LoginModule's login flag on each get; provideLoginFlag returns a primitive that is
 * boxed, so the null check never fails.
 */
package com.norrilor.ccb.ui.member.ccb_login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginFlagProvider implements Factory<Boolean> {
  private final LoginModule module;

  public LoginFlagProvider(LoginModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Boolean get() {
    return Preconditions.checkNotNull(
        module.provideLoginFlag(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(LoginModule module) {
    return new LoginFlagProvider(module);
  }
}
