/*
 * Sets the presenter field of an AddBankCardActivity from the given provider. A null activity
 * throws NullPointerException, and a null provider trips the constructor's assert when assertions
 * are enabled.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AddBankCardActivityMembersInjector implements MembersInjector<AddBankCardActivity> {
  private final Provider<AddBankCardPresenter> presenterProvider;

  public AddBankCardActivityMembersInjector(Provider<AddBankCardPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddBankCardActivity> create(
      Provider<AddBankCardPresenter> presenterProvider) {
    return new AddBankCardActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddBankCardActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get happens per injection, so the activity keeps whatever presenter the provider returns
    // at that moment.
    instance.presenter = presenterProvider.get();
  }
}
