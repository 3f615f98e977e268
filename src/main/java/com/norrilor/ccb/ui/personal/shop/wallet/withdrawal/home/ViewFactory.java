/*
 * Hands the module's view to the graph, rejecting null so the presenter is never built around a
 * missing view.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewFactory implements Factory<WithdrawalHomeContract.WithdrawalHomeView> {
  private final WithdrawalHomeModule module;

  public ViewFactory(WithdrawalHomeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public WithdrawalHomeContract.WithdrawalHomeView get() {
    return provideView();
  }

  public static Factory<WithdrawalHomeContract.WithdrawalHomeView> create(WithdrawalHomeModule module) {
    return new ViewFactory(module);
  }

  /**
   * Throws NullPointerException with this message when the module was constructed with a null
   * view. The value is read afresh from the module on every call.
   */
  public WithdrawalHomeContract.WithdrawalHomeView provideView() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
