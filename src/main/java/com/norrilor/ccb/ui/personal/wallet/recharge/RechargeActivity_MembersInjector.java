/*
 * Sets the activity's presenter field from the presenter provider. Each injection receives
 * whatever that provider's get() builds, here a new presenter already bound to its view.
 */
package com.norrilor.ccb.ui.personal.wallet.recharge;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeActivity_MembersInjector implements MembersInjector<RechargeActivity> {
  private final Provider<RechargePresenter> presenterProvider;

  public RechargeActivity_MembersInjector(Provider<RechargePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RechargeActivity> create(
      Provider<RechargePresenter> presenterProvider) {
    return new RechargeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RechargeActivity instance) {
    // A null activity is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
