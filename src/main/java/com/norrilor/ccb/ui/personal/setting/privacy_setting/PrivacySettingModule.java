/*
 * Holds the view passed in at construction and supplies it whenever the view type is requested, so
 * the presenter receives the same fragment the activity added.
 */
package com.norrilor.ccb.ui.personal.setting.privacy_setting;

import dagger.Module;
import dagger.Provides;

/**
 * 设置页面
 */
@Module
public class PrivacySettingModule {

    //声明PrivacySettingContract.View2类
    private PrivacySettingContract.View view;

    //定义PrivacySettingModule构造方法初始化view变量
    public PrivacySettingModule(PrivacySettingContract.View view) {
        this.view = view;
    }

    @Provides
    public PrivacySettingContract.View provideView() {
        return view;
    }
}
