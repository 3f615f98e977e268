/*
 * Declares the injector for the privacy settings activity, taking the service from the application
 * component and the view from the module.
 */
package com.norrilor.ccb.ui.personal.setting.privacy_setting;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

/**
 * 设置页面
 */
@Component(dependencies = AppComponent.class, modules = PrivacySettingModule.class)
public interface PrivacySettingComponent {

    void inject(PrivacySettingActivity PrivacySettingActivity);
}
