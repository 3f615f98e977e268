/*
 * Declares the injector for SysSettingActivity, drawing on SysSettingModule and the app-wide
 * AppComponent.
 */
package com.norrilor.ccb.ui.personal.setting.home;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(modules = SysSettingModule.class, dependencies = AppComponent.class)
public interface SysSettingComponent {
    void inject(SysSettingActivity sysSettingActivity);
}
