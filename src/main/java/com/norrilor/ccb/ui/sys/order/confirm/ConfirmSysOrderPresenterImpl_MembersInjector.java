/*
 * Has no fields to set, so injecting a presenter means calling its bindView, which gives the view
 * its presenter through setPresenter.
 */
package com.norrilor.ccb.ui.sys.order.confirm;

import dagger.MembersInjector;

public final class ConfirmSysOrderPresenterImpl_MembersInjector implements MembersInjector<ConfirmSysOrderPresenterImpl> {
  public ConfirmSysOrderPresenterImpl_MembersInjector() {
  }

  public static MembersInjector<ConfirmSysOrderPresenterImpl> create() {
      return new ConfirmSysOrderPresenterImpl_MembersInjector();
  }

  @Override
  public void injectMembers(ConfirmSysOrderPresenterImpl instance) {
    // A null presenter is rejected before bindView is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }
}
