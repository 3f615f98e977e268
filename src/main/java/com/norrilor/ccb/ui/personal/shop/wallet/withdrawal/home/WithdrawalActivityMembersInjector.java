/*
 * Fills the activity's presenter field from the presenter provider;
 * DaggerWithdrawalHomeComponent.inject delegates to this injector.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithdrawalActivityMembersInjector implements MembersInjector<WithdrawalActivity> {
  private final Provider<WithdrawalHomePresenterImpl> presenterProvider;

  public WithdrawalActivityMembersInjector(Provider<WithdrawalHomePresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WithdrawalActivity> create(Provider<WithdrawalHomePresenterImpl> presenterProvider) {
    return new WithdrawalActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WithdrawalActivity instance) {
    // Rejects a null activity before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // Each call asks the provider again. With WithdrawalPresenterFactory behind it, that means a
    // newly built and bound presenter for each injection.
    instance.presenter = presenterProvider.get();
  }
}
