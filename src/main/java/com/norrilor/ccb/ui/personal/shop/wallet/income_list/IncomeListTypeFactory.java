/*
 * Supplies the list type from IncomeListModule as a boxed Integer on every get. Integer.valueOf
 * never returns null, so the null check always passes. The value is read from the module each
 * time, not cached.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IncomeListTypeFactory implements Factory<Integer> {
  private final IncomeListModule module;

  public IncomeListTypeFactory(IncomeListModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideFromType();
  }

  public static Factory<Integer> create(IncomeListModule module) {
    return new IncomeListTypeFactory(module);
  }

  public Integer provideFromType() {
    return Preconditions.checkNotNull(
        Integer.valueOf(module.provideFromType()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
