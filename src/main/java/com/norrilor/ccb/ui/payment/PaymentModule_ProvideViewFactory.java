/*
 * Exposes PaymentModule.provideView as a Factory. get calls the module each time and throws
 * NullPointerException if the module holds a null view.
 */
package com.norrilor.ccb.ui.payment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentModule_ProvideViewFactory implements Factory<PaymentContract.View> {
  private final PaymentModule module;

  /**
   * With assertions disabled a null module is accepted here and fails only on the first get.
   */
  public PaymentModule_ProvideViewFactory(PaymentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PaymentContract.View get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentContract.View> create(PaymentModule module) {
    return new PaymentModule_ProvideViewFactory(module);
  }
}
