/*
 * Supplies the service id to Dagger as a boxed Long, reading it from ServiceDetailModule on every
 * get.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceIdFactory implements Factory<Long> {
  private final ServiceDetailModule module;

  public ServiceIdFactory(ServiceDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Long get() {
    return provideServiceId();
  }

  public static Factory<Long> create(ServiceDetailModule module) {
    return new ServiceIdFactory(module);
  }

  public Long provideServiceId() {
    // The module returns a primitive long, which is boxed before this check, so a value always
    // comes back.
    return Preconditions.checkNotNull(module.provideServiceId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
