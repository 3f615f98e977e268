/*
 * Supplies LoveShopContract.View from LoveShopModule.provideView to the presenter factory.
 */
package com.norrilor.ccb.ui.commonweal.shop.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoveShopModule_ProvideViewFactory implements Factory<LoveShopContract.View> {
  private final LoveShopModule module;

  public LoveShopModule_ProvideViewFactory(LoveShopModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoveShopContract.View get() {
    // Each get asks the module again; a null view throws NullPointerException with this message
    // instead of reaching the presenter.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoveShopContract.View> create(LoveShopModule module) {
    return new LoveShopModule_ProvideViewFactory(module);
  }
}
