/*
 * Wraps a ShoppingDetailModule as a factory whose get calls provideView on each request and
 * rejects a null result.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShoppingDetailModule_ProvideViewFactory implements Factory<ShoppingDetailContract.View> {
  private final ShoppingDetailModule module;

  public ShoppingDetailModule_ProvideViewFactory(ShoppingDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ShoppingDetailContract.View get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module was
    // built with a null view, because provideView is not marked @Nullable.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShoppingDetailContract.View> create(ShoppingDetailModule module) {
    return new ShoppingDetailModule_ProvideViewFactory(module);
  }
}
