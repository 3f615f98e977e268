/*
 * Supplies the screen's view from ProgressModule on each get.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProgressModule_ProvideViewFactory implements Factory<WithdrawContract.View> {
  private final ProgressModule module;

  public ProgressModule_ProvideViewFactory(ProgressModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public WithdrawContract.View get() {
    // The view is not nullable, so a module built with a null view fails here with
    // NullPointerException carrying this message when a presenter is created.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WithdrawContract.View> create(ProgressModule module) {
    return new ProgressModule_ProvideViewFactory(module);
  }
}
