/*
 * Finishes each RechargePayPresenter after construction by calling bindView, which hands the
 * presenter to its view; a null instance throws a NullPointerException instead.
 */
package com.norrilor.ccb.ui.payment.recharge;

import dagger.MembersInjector;

public final class RechargePayPresenter_MembersInjector
    implements MembersInjector<RechargePayPresenter> {
  public RechargePayPresenter_MembersInjector() {}

  @Override
  public void injectMembers(RechargePayPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }

  public static MembersInjector<RechargePayPresenter> create() {
    return new RechargePayPresenter_MembersInjector();
  }
}
