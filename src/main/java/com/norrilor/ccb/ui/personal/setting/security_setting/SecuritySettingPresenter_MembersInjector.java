/*
 * Members injector for SecuritySettingPresenter that sets no fields and only calls attachToView,
 * linking the view to the presenter; a null instance throws NullPointerException.
 */
package com.norrilor.ccb.ui.personal.setting.security_setting;

import dagger.MembersInjector;

public final class SecuritySettingPresenter_MembersInjector implements MembersInjector<SecuritySettingPresenter> {
  public SecuritySettingPresenter_MembersInjector() {}

  @Override
  public void injectMembers(SecuritySettingPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachToView();
  }

  public static MembersInjector<SecuritySettingPresenter> create() {
    return new SecuritySettingPresenter_MembersInjector();
  }
}
