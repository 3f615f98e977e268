/*
 * Sets ProgressActivity.presenter by pulling a WithdrawPresenter from the given provider; with the
 * component's provider chain each injectMembers call yields a newly built presenter already
 * attached to its view.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProgressActivity_MembersInjector implements MembersInjector<ProgressActivity> {
  private final Provider<WithdrawPresenter> presenterProvider;

  public ProgressActivity_MembersInjector(Provider<WithdrawPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProgressActivity> create(Provider<WithdrawPresenter> presenterProvider) {
    return new ProgressActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProgressActivity instance) {
    // A null activity fails fast with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
