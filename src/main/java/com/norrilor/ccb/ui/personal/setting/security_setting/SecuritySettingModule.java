/*
 * Dagger module that keeps the view given at construction and supplies that same instance wherever
 * the graph needs a SecuritySettingContract.View.
 */
package com.norrilor.ccb.ui.personal.setting.security_setting;

import dagger.Module;
import dagger.Provides;

@Module
public class SecuritySettingModule
{
    private SecuritySettingContract.View view;

    public SecuritySettingModule(SecuritySettingContract.View view)
    {
        this.view = view;
    }

    @Provides
    public SecuritySettingContract.View provideView()
    {
        return view;
    }
}
