/*
 * Completes a newly built presenter by calling attachView, the only method the presenter marks for
 * injection.
 */
package com.norrilor.ccb.ui.personal.setting.home;

import dagger.MembersInjector;

public final class SysSettingPresenterImpl_MembersInjector
    implements MembersInjector<SysSettingPresenterImpl> {
  public SysSettingPresenterImpl_MembersInjector() {}

  public static MembersInjector<SysSettingPresenterImpl> create() {
    return new SysSettingPresenterImpl_MembersInjector();
  }

  @Override
  public void injectMembers(SysSettingPresenterImpl instance) {
    // Rejects null with this message rather than failing inside attachView.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
