/*
 * Exposes PerformanceModule.provideView as a Factory; PerformanceComponentImpl uses it as the view
 * provider it feeds to PerformancePresenterFactory.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.performance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class PerformanceModuleProvideViewFactory implements Factory<PerformanceContract.View>
{
  private final PerformanceModule module;

  public PerformanceModuleProvideViewFactory(PerformanceModule module)
  {
    assert module != null;
    this.module = module;
  }

  @Override
  public PerformanceContract.View get()
  {
    // Asks the module on every get, so it returns whatever view the module was built with. A
    // module constructed with a null view makes this throw NullPointerException.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PerformanceContract.View> create(PerformanceModule module)
  {
    return new PerformanceModuleProvideViewFactory(module);
  }
}
