/*
 * Dagger component for the security center screen. Its single inject method fills the activity's
 * presenter, and building it needs both the module and the app component.
 */
package com.norrilor.ccb.ui.personal.setting.security_center;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
  dependencies = AppComponent.class,
  modules = SecurityCenterModule.class
)
public interface SecurityCenterComponent {
  void inject(SecurityCenterActivity activity);
}
