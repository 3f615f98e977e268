/*
 * Provides the shop-order flag. get calls the module's provider method each time and boxes the
 * boolean, so the null check can never fire for it.
 */
package com.norrilor.ccb.ui.order.refund.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RefundOrderModule_ProvideShopOrderFactory implements Factory<Boolean> {
  private final RefundOrderModule module;

  public RefundOrderModule_ProvideShopOrderFactory(RefundOrderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Boolean get() {
    return Preconditions.checkNotNull(
        module.provideShopOrder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(RefundOrderModule module) {
    return new RefundOrderModule_ProvideShopOrderFactory(module);
  }
}
