/*
 * Supplies the export screen's View by calling the module's provideView on each get(), which
 * returns the instance the module was built with.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.exoprt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<ExportContract.View> {
  private final ExportSalesReportModule module;

  public ProvideViewFactory(ExportSalesReportModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ExportContract.View get() {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // the presenter.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExportContract.View> create(ExportSalesReportModule module) {
    return new ProvideViewFactory(module);
  }
}
