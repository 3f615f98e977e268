/*
 * Dagger component for the security setting screen, built from its module and the app component,
 * which supplies the member service; inject fills the activity's presenter.
 */
package com.norrilor.ccb.ui.personal.setting.security_setting;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
  dependencies = AppComponent.class,
  modules = SecuritySettingModule.class
)
public interface SecuritySettingComponent {
  void inject(SecuritySettingActivity activity);
}
