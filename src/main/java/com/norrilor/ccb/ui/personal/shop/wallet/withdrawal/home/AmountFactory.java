/*
 * Supplies the withdrawal amount to the graph. It reads the amount from WithdrawalHomeModule and
 * boxes it, so WithdrawalPresenterFactory can take it as a Provider of Double.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AmountFactory implements Factory<Double> {
  private final WithdrawalHomeModule module;

  public AmountFactory(WithdrawalHomeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Double get() {
    return provideAmount();
  }

  public static Factory<Double> create(WithdrawalHomeModule module) {
    return new AmountFactory(module);
  }

  /**
   * Double.valueOf never returns null, so this check always passes. For example, 12.5 from the
   * module comes out as a Double of 12.5.
   */
  public Double provideAmount() {
    return Preconditions.checkNotNull(
        Double.valueOf(module.provideAmount()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
