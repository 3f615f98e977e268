/*
 * Dagger factory that asks the given module for its view on each get call, turning a null result
 * into an exception rather than passing it on.
 */
package com.norrilor.ccb.ui.personal.setting.security_setting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecuritySettingModule_ProvideViewFactory implements Factory<SecuritySettingContract.View> {
  private final SecuritySettingModule module;

  public SecuritySettingModule_ProvideViewFactory(SecuritySettingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SecuritySettingContract.View get() {
    // Preconditions.checkNotNull throws with this message when provideView returns null.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SecuritySettingContract.View> create(SecuritySettingModule module) {
    return new SecuritySettingModule_ProvideViewFactory(module);
  }
}
