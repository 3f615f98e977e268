/*
 * Hands Dagger the View stored in a ServiceDetailModule. create wraps the module. Each get call
 * asks the module's provideView and throws if it returns null, so a null view never reaches the
 * presenter factory.
 */
package com.norrilor.ccb.ui.home_detail.service_detail.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceDetailModule_ProvideViewFactory implements Factory<ServiceDetailContract.View> {
  private final ServiceDetailModule module;

  public ServiceDetailModule_ProvideViewFactory(ServiceDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ServiceDetailContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServiceDetailContract.View> create(ServiceDetailModule module) {
    return new ServiceDetailModule_ProvideViewFactory(module);
  }
}
