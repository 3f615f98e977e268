/*
 * Supplies the service entity to Dagger straight from ServiceDetailModule on each get.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import com.norrilor.ccb.data.bean.ServiceListEntity;

import dagger.internal.Factory;

public final class ServiceInfoFactory implements Factory<ServiceListEntity> {
  private final ServiceDetailModule module;

  public ServiceInfoFactory(ServiceDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ServiceListEntity get() {
    return provideServiceInfo();
  }

  public static Factory<ServiceListEntity> create(ServiceDetailModule module) {
    return new ServiceInfoFactory(module);
  }

  public ServiceListEntity provideServiceInfo() {
    // No null check here, unlike the other providers. The entity may be null, and the presenter's
    // start only shows it when present.
    return module.provideServiceInfo();
  }
}
