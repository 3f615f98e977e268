/*
 * Runs the step that follows construction of a new presenter: after WithdrawalPresenterFactory
 * builds it, this injector calls bindView so the view receives its presenter.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<WithdrawalHomePresenterImpl> {
  @Override
  public void injectMembers(WithdrawalHomePresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    instance.bindView();
  }

  public static MembersInjector<WithdrawalHomePresenterImpl> create() {
    return new PresenterMembersInjector();
  }
}
