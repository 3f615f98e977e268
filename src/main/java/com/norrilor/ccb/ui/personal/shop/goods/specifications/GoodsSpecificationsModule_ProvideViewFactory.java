/*
 * Supplies the module's view to the presenter factory. It asks the module on each get and fails
 * with a NullPointerException if the module returns null.
 */
package com.norrilor.ccb.ui.personal.shop.goods.specifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodsSpecificationsModule_ProvideViewFactory
    implements Factory<GoodsSpecificationsContract.SpecificationsView> {
  private final GoodsSpecificationsModule module;

  public GoodsSpecificationsModule_ProvideViewFactory(GoodsSpecificationsModule module) {
    // The assert only checks anything when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public GoodsSpecificationsContract.SpecificationsView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoodsSpecificationsContract.SpecificationsView> create(
      GoodsSpecificationsModule module) {
    return new GoodsSpecificationsModule_ProvideViewFactory(module);
  }
}
