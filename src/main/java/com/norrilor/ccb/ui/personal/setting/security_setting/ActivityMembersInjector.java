/*
 * Assigns a presenter from the stored provider to the security setting activity's injected field
 * whenever the component injects it. A null instance is rejected with an explicit exception before
 * the provider is called, so no presenter is built for it.
 */
package com.norrilor.ccb.ui.personal.setting.security_setting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityMembersInjector implements MembersInjector<SecuritySettingActivity> {
  private final Provider<SecuritySettingPresenter> presenterProvider;

  public ActivityMembersInjector(Provider<SecuritySettingPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SecuritySettingActivity> create(Provider<SecuritySettingPresenter> presenterProvider) {
    return new ActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SecuritySettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
