/*
 * Supplies the module's view on each get(). It throws with a message instead of returning null, so
 * a module built with a null view fails when the presenter is created.
 */
package com.norrilor.ccb.ui.personal.wallet.recharge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RechargeModule_ProvideViewFactory implements Factory<RechargeContract.View> {
  private final RechargeModule module;

  public RechargeModule_ProvideViewFactory(RechargeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RechargeContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RechargeContract.View> create(RechargeModule module) {
    return new RechargeModule_ProvideViewFactory(module);
  }
}
