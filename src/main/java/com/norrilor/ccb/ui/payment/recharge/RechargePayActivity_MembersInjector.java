/*
 * Sets the presenter field of a RechargePayActivity from the provider it was created with;
 * DaggerRechargePayComponent.inject delegates here. Each call asks the provider again, so
 * injecting the same activity twice replaces its presenter.
 */
package com.norrilor.ccb.ui.payment.recharge;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargePayActivity_MembersInjector implements MembersInjector<RechargePayActivity> {
  private final Provider<RechargePayPresenter> presenterProvider;

  public RechargePayActivity_MembersInjector(Provider<RechargePayPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RechargePayActivity> create(Provider<RechargePayPresenter> presenterProvider) {
    return new RechargePayActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RechargePayActivity instance) {
    // A null activity fails fast with a NullPointerException before the provider is called, so no
    // presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
