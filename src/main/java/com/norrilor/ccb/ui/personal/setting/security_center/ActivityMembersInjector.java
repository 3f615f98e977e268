/*
 * Fills the security center activity's injected presenter field. The component calls injectMembers
 * with the activity, and this asks the stored provider for a presenter and assigns it.
 */
package com.norrilor.ccb.ui.personal.setting.security_center;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityMembersInjector implements MembersInjector<SecurityCenterActivity> {
  private final Provider<SecurityCenterPresenter> presenterProvider;

  public ActivityMembersInjector(Provider<SecurityCenterPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SecurityCenterActivity> create(Provider<SecurityCenterPresenter> presenterProvider) {
    return new ActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SecurityCenterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // In the component's wiring, this provider is PresenterFactory, so each call builds a new
    // presenter that is already attached to its view.
    instance.presenter = presenterProvider.get();
  }
}
