/*
 * Joins the fragment view from RegisterModule with AppComponent's dependencies to inject the
 * activity's presenter.
 */
package com.norrilor.ccb.ui.member.new_register;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

/**
 * 注册组件
 */
@Component(
        dependencies = AppComponent.class,
        modules = RegisterModule.class
)
public interface RegisterComponent {
    void inject(CCBRegisterActivity activity);
}
