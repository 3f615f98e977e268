/*
 * Adapts ConfirmSysOrderModule.provideView to Factory, so the presenter factory can obtain the
 * fragment as its view.
 */
package com.norrilor.ccb.ui.sys.order.confirm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfirmSysOrderModule_ProvideViewFactory implements Factory<ConfirmSysOrderContract.ConfirmSysOrderView> {
  private final ConfirmSysOrderModule module;

  public ConfirmSysOrderModule_ProvideViewFactory(ConfirmSysOrderModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<ConfirmSysOrderContract.ConfirmSysOrderView> create(ConfirmSysOrderModule module) {
      return new ConfirmSysOrderModule_ProvideViewFactory(module);
  }

  @Override
  public ConfirmSysOrderContract.ConfirmSysOrderView get() {
    // Throws a NullPointerException with this message if the module holds a null view; the
    // activity passes a fragment it either found or just created.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
