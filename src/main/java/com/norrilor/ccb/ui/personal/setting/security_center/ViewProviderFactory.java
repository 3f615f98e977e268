/*
 * Adapts the module's provideView into a provider the component can chain. Each get calls the
 * module again and throws with a message if it returned null, so a module built with a null view
 * fails at injection time.
 */
package com.norrilor.ccb.ui.personal.setting.security_center;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewProviderFactory implements Factory<SecurityCenterContract.View> {
  private final SecurityCenterModule module;

  public ViewProviderFactory(SecurityCenterModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<SecurityCenterContract.View> create(SecurityCenterModule module) {
    return new ViewProviderFactory(module);
  }

  @Override
  public SecurityCenterContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
