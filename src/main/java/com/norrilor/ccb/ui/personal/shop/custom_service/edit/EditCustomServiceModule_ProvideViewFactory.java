/*
 * Provider for the contract view, built on one module instance. Each get calls provideView again
 * and throws NullPointerException if it returns null, so a module built with a null view fails at
 * injection, not at construction.
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditCustomServiceModule_ProvideViewFactory implements Factory<EditCustomServiceContract.View> {
  private final EditCustomServiceModule module;

  public EditCustomServiceModule_ProvideViewFactory(EditCustomServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EditCustomServiceContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditCustomServiceContract.View> create(EditCustomServiceModule module) {
    return new EditCustomServiceModule_ProvideViewFactory(module);
  }
}
