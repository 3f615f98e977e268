/*
 * Completes a PerformancePresenter after construction by calling attachView, which hands the
 * presenter to its view; a null presenter throws NullPointerException.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.performance;

import dagger.MembersInjector;

public final class PerformancePresenterMembersInjector implements MembersInjector<PerformancePresenter> {

  public PerformancePresenterMembersInjector() {}

  public static MembersInjector<PerformancePresenter> create() {
    return new PerformancePresenterMembersInjector();
  }

  @Override
  public void injectMembers(PerformancePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
