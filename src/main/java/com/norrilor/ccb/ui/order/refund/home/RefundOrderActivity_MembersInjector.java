/*
 * Injects the activity's presenter field. create wraps a presenter provider. injectMembers rejects
 * a null activity with a NullPointerException and otherwise assigns one presenter from
 * provider.get().
 */
package com.norrilor.ccb.ui.order.refund.home;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RefundOrderActivity_MembersInjector implements MembersInjector<RefundOrderActivity> {
  private final Provider<RefundOrderPresenter> presenterProvider;

  public RefundOrderActivity_MembersInjector(Provider<RefundOrderPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RefundOrderActivity> create(Provider<RefundOrderPresenter> presenterProvider) {
    return new RefundOrderActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RefundOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly, so the field must stay visible within this package.
    instance.presenter = presenterProvider.get();
  }
}
