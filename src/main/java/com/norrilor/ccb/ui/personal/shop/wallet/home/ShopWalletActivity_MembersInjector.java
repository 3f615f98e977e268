package com.norrilor.ccb.ui.personal.shop.wallet.home;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShopWalletActivity_MembersInjector implements MembersInjector<ShopWalletActivity> {
  private final Provider<ShopWalletPresenter> presenterProvider;

  public ShopWalletActivity_MembersInjector(Provider<ShopWalletPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopWalletActivity> create(Provider<ShopWalletPresenter> presenterProvider) {
    return new ShopWalletActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopWalletActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
