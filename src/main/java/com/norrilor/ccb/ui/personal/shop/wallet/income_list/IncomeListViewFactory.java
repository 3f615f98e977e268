/*
 * Supplies the view held by IncomeListModule on every get. A null view in the module causes a
 * NullPointerException with the provides-method message when the presenter is built, not when the
 * module is created.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IncomeListViewFactory implements Factory<IncomeListContract.View> {
  private final IncomeListModule module;

  public IncomeListViewFactory(IncomeListModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IncomeListContract.View get() {
    return provideView();
  }

  public static Factory<IncomeListContract.View> create(IncomeListModule module) {
    return new IncomeListViewFactory(module);
  }

  public IncomeListContract.View provideView() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
