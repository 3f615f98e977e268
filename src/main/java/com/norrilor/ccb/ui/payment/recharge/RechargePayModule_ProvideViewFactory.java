/*
 * Adapts RechargePayModule.provideView to a Provider of the contract view; every get() returns
 * whatever view the module holds.
 */
package com.norrilor.ccb.ui.payment.recharge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RechargePayModule_ProvideViewFactory
    implements Factory<RechargePayContract.View> {
  private final RechargePayModule module;

  public RechargePayModule_ProvideViewFactory(RechargePayModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RechargePayContract.View get() {
    // A module built with a null view throws a NullPointerException here, at the point the
    // presenter is created, not when the module is constructed.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RechargePayContract.View> create(RechargePayModule module) {
    return new RechargePayModule_ProvideViewFactory(module);
  }
}
