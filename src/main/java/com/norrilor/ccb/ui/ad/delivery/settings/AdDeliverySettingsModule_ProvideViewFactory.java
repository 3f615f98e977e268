package com.norrilor.ccb.ui.ad.delivery.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdDeliverySettingsModule_ProvideViewFactory
    implements Factory<AdDeliverySettingsContract.AdDeliverySettingsView> {
  private final AdDeliverySettingsModule module;

  public AdDeliverySettingsModule_ProvideViewFactory(AdDeliverySettingsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AdDeliverySettingsContract.AdDeliverySettingsView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdDeliverySettingsContract.AdDeliverySettingsView> create(
      AdDeliverySettingsModule module) {
    return new AdDeliverySettingsModule_ProvideViewFactory(module);
  }
}
