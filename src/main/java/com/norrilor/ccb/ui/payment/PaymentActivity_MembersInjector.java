/*
 * Sets a PaymentActivity's presenter field from a Provider, asking the provider again on every
 * injectMembers call. A null activity is refused with NullPointerException, and create is a static
 * shortcut for the constructor.
 */
package com.norrilor.ccb.ui.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<PaymentPresenter> presenterProvider;

  public PaymentActivity_MembersInjector(Provider<PaymentPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaymentActivity> create(Provider<PaymentPresenter> presenterProvider) {
    return new PaymentActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the field directly, so presenter cannot be private in PaymentActivity.
    instance.presenter = presenterProvider.get();
  }
}
