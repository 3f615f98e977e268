/*
 * Puts a presenter into the controller field of a PerformanceActivity, taking it from the provider
 * given at construction. PerformanceComponentImpl builds one of these around its presenter
 * provider and calls it from inject.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.performance;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PerformanceActivityMembersInjector implements MembersInjector<PerformanceActivity> {
  private final Provider<PerformancePresenter> presenterProvider;

  public PerformanceActivityMembersInjector(Provider<PerformancePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PerformanceActivity> create(
      Provider<PerformancePresenter> presenterProvider) {
    return new PerformanceActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PerformanceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get call happens per injection. When PerformanceComponentImpl wires this, the provider
    // is PerformancePresenterFactory, so each injected activity receives a newly built presenter.
    instance.controller = presenterProvider.get();
  }
}
