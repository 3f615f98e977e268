/*
 * Factory that yields the module's advertisement bean by delegating to
 * AdEditModule.provideAdvertisement. It throws a NullPointerException if the module returns null,
 * because the provider method is not marked @Nullable.
 */
package com.norrilor.ccb.ui.ad.library.edit;

import com.norrilor.ccb.data.db.AdvertisementBean;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdEditModule_ProvideAdvertisementFactory implements Factory<AdvertisementBean> {
  private final AdEditModule module;

  public AdEditModule_ProvideAdvertisementFactory(AdEditModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AdvertisementBean get() {
    return Preconditions.checkNotNull(
        module.provideAdvertisement(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdvertisementBean> create(AdEditModule module) {
    return new AdEditModule_ProvideAdvertisementFactory(module);
  }
}
