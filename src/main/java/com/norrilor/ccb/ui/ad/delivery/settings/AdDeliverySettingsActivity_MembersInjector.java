package com.norrilor.ccb.ui.ad.delivery.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AdDeliverySettingsActivity_MembersInjector
    implements MembersInjector<AdDeliverySettingsActivity> {
  private final Provider<AdDeliverySettingsPresenterImpl> presenterProvider;

  public AdDeliverySettingsActivity_MembersInjector(
      Provider<AdDeliverySettingsPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdDeliverySettingsActivity> create(
      Provider<AdDeliverySettingsPresenterImpl> presenterProvider) {
    return new AdDeliverySettingsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdDeliverySettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
