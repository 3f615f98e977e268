/*
 * Dagger Factory that reads the ad id from AdDetailModule on each get and boxes it as a Long for
 * the presenter factory.
 */
package com.norrilor.ccb.ui.ad.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdDetailModule_ProvideAdIdFactory implements Factory<Long> {
  private final AdDetailModule module;

  public AdDetailModule_ProvideAdIdFactory(AdDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Long get() {
    // Long.valueOf never returns null, so this null check cannot fail.
    return Preconditions.checkNotNull(
        Long.valueOf(module.provideAdId()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(AdDetailModule module) {
    return new AdDetailModule_ProvideAdIdFactory(module);
  }
}
