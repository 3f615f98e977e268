/*
 * Supplies the module's AdvertisementBean by calling provideAdvertisement anew on each get.
 */
package com.norrilor.ccb.ui.ad.delivery.settings;

import com.norrilor.ccb.data.db.AdvertisementBean;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdvertisementBeanFactory implements Factory<AdvertisementBean> {
  private final AdDeliverySettingsModule module;

  public AdvertisementBeanFactory(AdDeliverySettingsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AdvertisementBean get() {
    // A null result throws NullPointerException with this message, so a missing bean fails where
    // it is produced rather than later inside the presenter.
    return Preconditions.checkNotNull(
        module.provideAdvertisement(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdvertisementBean> create(AdDeliverySettingsModule module) {
    return new AdvertisementBeanFactory(module);
  }
}
