/*
 * Supplies the view given at construction to the Dagger graph, which is how RegisterPresenter's
 * constructor receives the fragment.
 */
package com.norrilor.ccb.ui.member.new_register;

import dagger.Module;
import dagger.Provides;

/**
 * 注册界面ui提供对象实例化module
 */
@Module
public class RegisterModule {
    private RegisterContract.View view;

    public RegisterModule(RegisterContract.View view) {
        this.view = view;
    }

    @Provides
    public RegisterContract.View provideView() {
        return view;
    }
}
