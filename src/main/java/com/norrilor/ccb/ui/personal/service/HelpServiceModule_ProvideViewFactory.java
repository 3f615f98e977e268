/*
 * Supplies ServiceViewContract by calling HelpServiceModule.provideView on each get. A null result
 * is rejected through Preconditions.checkNotNull with a NullPointerException.
 */
package com.norrilor.ccb.ui.personal.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelpServiceModule_ProvideViewFactory implements Factory<ServiceContract.ServiceViewContract> {
  private final HelpServiceModule module;

  public HelpServiceModule_ProvideViewFactory(HelpServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ServiceContract.ServiceViewContract get() {
    // A module built with a null view fails here, when the view is first requested, not in the
    // module's constructor.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServiceContract.ServiceViewContract> create(HelpServiceModule module) {
    return new HelpServiceModule_ProvideViewFactory(module);
  }
}
