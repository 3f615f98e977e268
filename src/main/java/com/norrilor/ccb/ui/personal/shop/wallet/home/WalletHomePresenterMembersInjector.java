/*
 * Post-construction step for ShopWalletPresenter: it rejects a null instance with a
 * NullPointerException, then calls attachView on it. injectMembers only delegates to
 * injectPresenter, and create returns a new injector that holds no state.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.home;

import dagger.MembersInjector;

public final class WalletHomePresenterMembersInjector
    implements MembersInjector<ShopWalletPresenter> {
  @Override
  public void injectMembers(ShopWalletPresenter instance) {
    injectPresenter(instance);
  }

  public static MembersInjector<ShopWalletPresenter> create() {
    return new WalletHomePresenterMembersInjector();
  }

  public void injectPresenter(ShopWalletPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
