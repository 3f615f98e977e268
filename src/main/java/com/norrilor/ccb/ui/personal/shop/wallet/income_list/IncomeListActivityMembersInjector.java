/*
 * Fills IncomeListActivity's package-private presenter field. injectMembers rejects a null
 * activity, then asks the presenter provider for a new value on each call. create is a static
 * shortcut for the constructor.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncomeListActivityMembersInjector implements MembersInjector<IncomeListActivity> {
  private final Provider<IncomeListPresenter> presenterProvider;

  public IncomeListActivityMembersInjector(Provider<IncomeListPresenter> presenterProvider) {
    // Checked only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(IncomeListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<IncomeListActivity> create(
      Provider<IncomeListPresenter> presenterProvider) {
    return new IncomeListActivityMembersInjector(presenterProvider);
  }
}
