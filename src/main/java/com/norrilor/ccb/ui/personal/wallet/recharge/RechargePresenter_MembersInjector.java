/*
 * Finishes a newly built presenter by calling bindView, which passes it to its view through
 * setPresenter. There are no fields to set.
 */
package com.norrilor.ccb.ui.personal.wallet.recharge;

import dagger.MembersInjector;

public final class RechargePresenter_MembersInjector
    implements MembersInjector<RechargePresenter> {
  public RechargePresenter_MembersInjector() {}

  @Override
  public void injectMembers(RechargePresenter instance) {
    // A null presenter throws before bindView is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }

  public static MembersInjector<RechargePresenter> create() {
    return new RechargePresenter_MembersInjector();
  }
}
