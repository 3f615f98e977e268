/*
 * Completes presenter setup after construction by calling attachView, which registers the
 * presenter with its view; a null instance is rejected with NullPointerException before anything
 * is called.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card;

import dagger.MembersInjector;

public final class AddBankCardPresenter_MembersInjector
    implements MembersInjector<AddBankCardPresenter> {
  @Override
  public void injectMembers(AddBankCardPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<AddBankCardPresenter> create() {
    return new AddBankCardPresenter_MembersInjector();
  }
}
