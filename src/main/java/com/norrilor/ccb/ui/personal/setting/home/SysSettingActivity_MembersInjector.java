/*
 * Fills the presenter field of SysSettingActivity from a presenter provider, and the activity
 * component creates it with the presenter factory.
 */
package com.norrilor.ccb.ui.personal.setting.home;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SysSettingActivity_MembersInjector
    implements MembersInjector<SysSettingActivity> {
  private final Provider<SysSettingPresenterImpl> presenterProvider;

  public SysSettingActivity_MembersInjector(
      Provider<SysSettingPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SysSettingActivity> create(
      Provider<SysSettingPresenterImpl> presenterProvider) {
    return new SysSettingActivity_MembersInjector(presenterProvider);
  }

  /**
   * Rejects a null activity, then asks the provider once. With the unscoped factory, that call
   * builds a new presenter each time.
   */
  @Override
  public void injectMembers(SysSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
