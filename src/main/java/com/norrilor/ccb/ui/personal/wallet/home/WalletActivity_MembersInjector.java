/*
 * Fills WalletActivity's presenter field from a provider. WalletComponentImpl creates this
 * injector with the presenter provider and calls injectMembers from inject.
 */
package com.norrilor.ccb.ui.personal.wallet.home;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WalletActivity_MembersInjector implements MembersInjector<WalletActivity> {
  /**
   * Every get on this provider builds a new WalletPresenter, so each injection yields a separate
   * instance.
   */
  private final Provider<WalletPresenter> presenterProvider;

  public WalletActivity_MembersInjector(Provider<WalletPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WalletActivity> create(Provider<WalletPresenter> presenterProvider) {
    return new WalletActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WalletActivity instance) {
    // A null activity is rejected up front with a message naming the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
