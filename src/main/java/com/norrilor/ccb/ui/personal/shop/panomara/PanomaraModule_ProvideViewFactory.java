/*
 * Hands the module's view to the graph on each get. It asks the module every time and throws a
 * NullPointerException if the module was built with a null view.
 */
package com.norrilor.ccb.ui.personal.shop.panomara;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PanomaraModule_ProvideViewFactory implements Factory<PanomaraContract.PanomaraView> {
  private final PanomaraModule module;

  public PanomaraModule_ProvideViewFactory(PanomaraModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PanomaraContract.PanomaraView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PanomaraContract.PanomaraView> create(PanomaraModule module) {
    return new PanomaraModule_ProvideViewFactory(module);
  }
}
