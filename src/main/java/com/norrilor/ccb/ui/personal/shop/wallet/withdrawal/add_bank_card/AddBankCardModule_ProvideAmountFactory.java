/*
 * Supplies the module's amount on each get call by calling provideAmount; the double is boxed to a
 * Double, so the non-null check there always passes.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddBankCardModule_ProvideAmountFactory implements Factory<Double> {
  private final AddBankCardModule module;

  public AddBankCardModule_ProvideAmountFactory(AddBankCardModule module) {
    // The assert only runs when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Double get() {
    return Preconditions.checkNotNull(
        module.provideAmount(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Double> create(AddBankCardModule module) {
    return new AddBankCardModule_ProvideAmountFactory(module);
  }
}
