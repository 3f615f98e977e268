/*
 * Supplies the module's view list to the injector and throws NullPointerException with this
 * message if the module returns null. Every get returns the one list the module holds, so all
 * callers share that list.
 */
package com.norrilor.ccb.ui.ad.library.display;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ProvideViewsFactory implements Factory<List<AdDeliveryContract.View>> {
  private final AdDeliveryModule module;

  public ProvideViewsFactory(AdDeliveryModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public List<AdDeliveryContract.View> get() {  
    return Preconditions.checkNotNull(
        module.provideViews(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<AdDeliveryContract.View>> create(AdDeliveryModule module) {  
    return new ProvideViewsFactory(module);
  }
}
