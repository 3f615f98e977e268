/*
 * Hands the SysSettingView it was built with, which the activity passes as the settings fragment,
 * to the presenter being created.
 */
package com.norrilor.ccb.ui.personal.setting.home;

import dagger.Module;
import dagger.Provides;

@Module
public class SysSettingModule {
    private SysSettingContract.SysSettingView view;

    public SysSettingModule(SysSettingContract.SysSettingView view) {
        this.view = view;
    }

    @Provides
    public SysSettingContract.SysSettingView provideView() {
        return view;
    }

}
