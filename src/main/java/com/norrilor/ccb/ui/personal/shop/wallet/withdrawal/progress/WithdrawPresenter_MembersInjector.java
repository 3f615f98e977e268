/*
 * Finishes a newly built WithdrawPresenter by calling attachView, which passes the presenter to
 * its view; a null instance throws NullPointerException instead.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

import dagger.MembersInjector;

public final class WithdrawPresenter_MembersInjector implements MembersInjector<WithdrawPresenter> {
  public static MembersInjector<WithdrawPresenter> create() {
    return new WithdrawPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(WithdrawPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
