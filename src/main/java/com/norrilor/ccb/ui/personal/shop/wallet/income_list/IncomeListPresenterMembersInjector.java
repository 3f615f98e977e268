/*
 * Post-construction step for IncomeListPresenter: it rejects a null instance with a
 * NullPointerException, then calls attach, which makes the presenter register itself with its
 * view. injectMembers only delegates to injectPresenter.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list;

import dagger.MembersInjector;

public final class IncomeListPresenterMembersInjector
    implements MembersInjector<IncomeListPresenter> {
  @Override
  public void injectMembers(IncomeListPresenter instance) {
    injectPresenter(instance);
  }

  public static MembersInjector<IncomeListPresenter> create() {
    return new IncomeListPresenterMembersInjector();
  }

  public void injectPresenter(IncomeListPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attach();
  }
}
