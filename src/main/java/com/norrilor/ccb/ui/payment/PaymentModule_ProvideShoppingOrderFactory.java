/*
 * Exposes PaymentModule.provideShoppingOrder as a Factory. Every get asks the module again, and a
 * null order becomes a NullPointerException with a fixed message.
 */
package com.norrilor.ccb.ui.payment;

import com.norrilor.ccb.data.bean.ShoppingOrderEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentModule_ProvideShoppingOrderFactory implements Factory<ShoppingOrderEntity> {
  private final PaymentModule module;

  public PaymentModule_ProvideShoppingOrderFactory(PaymentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ShoppingOrderEntity get() {
    return Preconditions.checkNotNull(module.provideShoppingOrder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry used by DaggerPaymentComponent.initialize. The module is checked for null only by
   * the constructor's assert, and only when assertions are enabled.
   */
  public static Factory<ShoppingOrderEntity> create(PaymentModule module) {
    return new PaymentModule_ProvideShoppingOrderFactory(module);
  }
}
