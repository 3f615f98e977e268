/*
 * Completes a PaymentPresenter after construction by calling its attachView method; a null
 * instance is rejected with NullPointerException before any call is made.
 */
package com.norrilor.ccb.ui.payment;

import dagger.MembersInjector;

public final class PayPasswordPresenter_MembersInjector implements MembersInjector<PaymentPresenter> {
  public PayPasswordPresenter_MembersInjector() {
  }

  @Override
  public void injectMembers(PaymentPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<PaymentPresenter> create() {
    return new PayPasswordPresenter_MembersInjector();
  }
}
