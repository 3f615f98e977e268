/*
 * Supplies the module's view on each get call by calling provideView, and throws
 * NullPointerException with the given message if the module holds a null view.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddBankCardModule_ProvideViewFactory implements Factory<AddBankCardContract.View> {
  private final AddBankCardModule module;

  public AddBankCardModule_ProvideViewFactory(AddBankCardModule module) {
    // Checked only when Java assertions are enabled; otherwise a null module fails later, at get.
    assert module != null;
    this.module = module;
  }

  @Override
  public AddBankCardContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddBankCardContract.View> create(AddBankCardModule module) {
    return new AddBankCardModule_ProvideViewFactory(module);
  }
}
