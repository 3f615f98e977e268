package com.norrilor.ccb.ui.personal.shop.wallet.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopWalletModule_ProvideViewFactory implements Factory<ShopWalletContract.View> {
  private final ShopWalletModule module;

  public ShopWalletModule_ProvideViewFactory(ShopWalletModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ShopWalletContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopWalletContract.View> create(ShopWalletModule module) {
    return new ShopWalletModule_ProvideViewFactory(module);
  }
}
