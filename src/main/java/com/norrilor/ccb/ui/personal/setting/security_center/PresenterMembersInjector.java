/*
 * Runs after construction of the security center presenter. It fills no fields and only calls
 * attachView, so the presenter hands itself to its view through setPresenter.
 */
package com.norrilor.ccb.ui.personal.setting.security_center;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<SecurityCenterPresenter> {
  public static MembersInjector<SecurityCenterPresenter> create() {
    return new PresenterMembersInjector();
  }

  @Override
  public void injectMembers(SecurityCenterPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
