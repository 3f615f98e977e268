/*
 * Supplies the module's view to the presenter factory and asks the module again on every get.
 */
package com.norrilor.ccb.ui.personal.setting.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SysSettingModule_ProvideViewFactory
    implements Factory<SysSettingContract.SysSettingView> {
  private final SysSettingModule module;

  public SysSettingModule_ProvideViewFactory(SysSettingModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<SysSettingContract.SysSettingView> create(SysSettingModule module) {
    return new SysSettingModule_ProvideViewFactory(module);
  }

  /**
   * A module built with a null view passes construction but fails here with NullPointerException
   * when the presenter is created.
   */
  @Override
  public SysSettingContract.SysSettingView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
