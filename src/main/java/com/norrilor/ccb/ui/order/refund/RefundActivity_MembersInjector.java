/*
 * Fills the presenter field of a RefundActivity from the provider it was created with.
 * injectMembers rejects a null activity, then pulls a presenter from the provider on every call.
 */
package com.norrilor.ccb.ui.order.refund;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundActivity_MembersInjector implements MembersInjector<RefundActivity> {
  private final Provider<RefundPresenterImpl> presenterProvider;

  public RefundActivity_MembersInjector(Provider<RefundPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RefundActivity> create(
      Provider<RefundPresenterImpl> presenterProvider) {
    return new RefundActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RefundActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay non-private and visible within this package.
    instance.presenter = presenterProvider.get();
  }
}
