/*
 * Supplies the shopping cart view by asking ShoppingCartModule for it on each get(), and throws
 * when the module returns null instead of a view.
 */
package com.norrilor.ccb.ui.shopping.cart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 购物车
 */

public final class CartModuleProvideFactory implements Factory<ShoppingCartContract.ShoppingCartView> {
    private final ShoppingCartModule module;

      public CartModuleProvideFactory(ShoppingCartModule module) {
    // The assert runs only when assertions are enabled, so otherwise a null module fails later, at
    // the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ShoppingCartContract.ShoppingCartView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShoppingCartContract.ShoppingCartView> create(ShoppingCartModule module) {
    return new CartModuleProvideFactory(module);
  }
}
