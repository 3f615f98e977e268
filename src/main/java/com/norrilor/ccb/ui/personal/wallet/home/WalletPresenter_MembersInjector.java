/*
 * Performs WalletPresenter's step after construction: injectMembers calls attachView, which sets
 * the presenter on its view.
 */
package com.norrilor.ccb.ui.personal.wallet.home;

import dagger.MembersInjector;

public final class WalletPresenter_MembersInjector implements MembersInjector<WalletPresenter> {
  @Override
  public void injectMembers(WalletPresenter instance) {
    // A null instance is rejected before attachView could be called on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<WalletPresenter> create() {
    return new WalletPresenter_MembersInjector();
  }
}
