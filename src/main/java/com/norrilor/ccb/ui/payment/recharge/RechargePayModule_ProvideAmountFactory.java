/*
 * Adapts RechargePayModule.provideAmount to a Provider<Double> for the presenter factory. Each
 * get() asks the module again and boxes the primitive result.
 */
package com.norrilor.ccb.ui.payment.recharge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RechargePayModule_ProvideAmountFactory implements Factory<Double> {
  private final RechargePayModule module;

  public RechargePayModule_ProvideAmountFactory(RechargePayModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Double get() {
    // provideAmount returns a primitive double, so the boxed value is never null and this check
    // always passes.
    return Preconditions.checkNotNull(
        module.provideAmount(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Double> create(RechargePayModule module) {
    return new RechargePayModule_ProvideAmountFactory(module);
  }
}
