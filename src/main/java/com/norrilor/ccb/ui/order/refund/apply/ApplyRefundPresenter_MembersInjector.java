/*
 * Performs the presenter's method injection: injectMembers rejects null and then calls
 * attachToView, which hands the presenter to its view.
 */
package com.norrilor.ccb.ui.order.refund.apply;

import dagger.MembersInjector;

public final class ApplyRefundPresenter_MembersInjector implements MembersInjector<ApplyRefundPresenter> {
  public ApplyRefundPresenter_MembersInjector() {}

  public static MembersInjector<ApplyRefundPresenter> create() {
    return new ApplyRefundPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(ApplyRefundPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // No fields are set; only this method runs.
    instance.attachToView();
  }
}
