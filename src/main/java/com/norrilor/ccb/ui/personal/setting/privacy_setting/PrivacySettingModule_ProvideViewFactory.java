/*
 * Adapts the module's provideView method into a provider for the view type.
 */
package com.norrilor.ccb.ui.personal.setting.privacy_setting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacySettingModule_ProvideViewFactory implements Factory<PrivacySettingContract.View> {
  private final PrivacySettingModule module;

  public PrivacySettingModule_ProvideViewFactory(PrivacySettingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PrivacySettingContract.View get() {
    // A module built with a null view fails here with NullPointerException when the presenter is
    // created, not later inside it.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PrivacySettingContract.View> create(PrivacySettingModule module) {
    return new PrivacySettingModule_ProvideViewFactory(module);
  }
}
