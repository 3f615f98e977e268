/*
 * Fills the presenter field of an ApplyRefundActivity with a fresh value from the presenter
 * provider each time injectMembers runs, and refuses a null activity.
 */
package com.norrilor.ccb.ui.order.refund.apply;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyRefundActivity_MembersInjector implements MembersInjector<ApplyRefundActivity> {
  private final Provider<ApplyRefundPresenter> presenterProvider;

  public ApplyRefundActivity_MembersInjector(Provider<ApplyRefundPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ApplyRefundActivity> create(
      Provider<ApplyRefundPresenter> presenterProvider) {
    return new ApplyRefundActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ApplyRefundActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so with the component's factory every injection builds a
    // new presenter.
    instance.presenter = presenterProvider.get();
  }
}
