package com.norrilor.ccb.ui.order.refund;

import dagger.MembersInjector;

/**
 * Runs RefundPresenterImpl's attachView, which hands the presenter to its view.
 */
public final class ApplyRefundPresenterMembersInjector implements MembersInjector<RefundPresenterImpl> {

  public static MembersInjector<RefundPresenterImpl> create() {
    return new ApplyRefundPresenterMembersInjector();
  }

  @Override
  public void injectMembers(RefundPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
