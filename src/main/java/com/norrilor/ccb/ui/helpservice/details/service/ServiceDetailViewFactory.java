/*
 * Supplies the screen's view to Dagger by asking ServiceDetailModule for it on each get. If the
 * module returns null, Preconditions throws a NullPointerException with the message given.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceDetailViewFactory implements Factory<ServiceDetailContract.ServiceDetailView> {
  private final ServiceDetailModule module;

  public ServiceDetailViewFactory(ServiceDetailModule module) {
    // Checked only when Java assertions are enabled. Otherwise a null module surfaces later, on
    // the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public ServiceDetailContract.ServiceDetailView get() {
    return provideView();
  }

  public static Factory<ServiceDetailContract.ServiceDetailView> create(ServiceDetailModule module) {
    return new ServiceDetailViewFactory(module);
  }

  public ServiceDetailContract.ServiceDetailView provideView() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
