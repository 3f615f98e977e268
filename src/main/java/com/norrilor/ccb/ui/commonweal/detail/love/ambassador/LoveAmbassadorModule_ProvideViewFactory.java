/*
 * Adapts the module's provideView to a Dagger factory for the presenter's view dependency.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ambassador;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoveAmbassadorModule_ProvideViewFactory implements Factory<LoveAmbassadorContract.LoveAmbassadorView> {
  private final LoveAmbassadorModule module;

  public LoveAmbassadorModule_ProvideViewFactory(LoveAmbassadorModule module) {  assert module != null;
    this.module = module;
  }

  public static Factory<LoveAmbassadorContract.LoveAmbassadorView> create(LoveAmbassadorModule module) {
      return new LoveAmbassadorModule_ProvideViewFactory(module);
  }

  @Override
  public LoveAmbassadorContract.LoveAmbassadorView get() {
      // Each get asks the module again, and a null view becomes a NullPointerException here rather
      // than a null inside the presenter.
      return Preconditions.checkNotNull(
              module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
