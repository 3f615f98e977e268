/*
 * Fills the activity's presenter field with one value from the presenter provider each time
 * injectMembers runs. A null activity throws NullPointerException, and create is a static shortcut
 * for the constructor.
 */
package com.norrilor.ccb.ui.payment.pwd;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayPasswordActivity_MembersInjector implements MembersInjector<PayPasswordActivity> {
  private final Provider<PayPasswordPresenter> presenterProvider;

  public PayPasswordActivity_MembersInjector(Provider<PayPasswordPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PayPasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly, so presenter must stay non-private for this assignment to
    // compile.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PayPasswordActivity> create(
      Provider<PayPasswordPresenter> presenterProvider) {
    return new PayPasswordActivity_MembersInjector(presenterProvider);
  }
}
