/*
 * Exposes the module's view list as a provider, returning the same list object on each get. It
 * throws a NullPointerException if the module returns null.
 */
package com.norrilor.ccb.ui.ad.delivery.display;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AdDeliveryModule_ProvideViewsFactory implements Factory<List<AdDeliveryContract.View>> {
  private final AdDeliveryModule module;

  public AdDeliveryModule_ProvideViewsFactory(AdDeliveryModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public List<AdDeliveryContract.View> get() {
    // The presenter factory calls this once for each presenter it builds.
    return Preconditions.checkNotNull(
        module.provideViews(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<AdDeliveryContract.View>> create(AdDeliveryModule module) {
    return new AdDeliveryModule_ProvideViewsFactory(module);
  }
}
