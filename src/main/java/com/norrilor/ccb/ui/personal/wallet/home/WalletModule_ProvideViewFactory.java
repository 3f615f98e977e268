/*
 * Wraps WalletModule.provideView as a Factory so WalletComponentImpl can pass it to the presenter
 * factory. Each get calls the module again.
 */
package com.norrilor.ccb.ui.personal.wallet.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 钱包模块注入工厂
 */

public final class WalletModule_ProvideViewFactory implements Factory<WalletContract.WalletView> {
  private final WalletModule module;

  public WalletModule_ProvideViewFactory(WalletModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public WalletContract.WalletView get() {
    // A null view from the module throws here, so WalletModule must be built with a non-null view.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletContract.WalletView> create(WalletModule module) {
    return new WalletModule_ProvideViewFactory(module);
  }
}
