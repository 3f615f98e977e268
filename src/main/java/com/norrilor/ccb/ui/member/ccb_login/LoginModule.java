package com.norrilor.ccb.ui.member.ccb_login;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {

    private CCBLoginContract.View2 view;
    private boolean loginFlag;

    public LoginModule(CCBLoginContract.View2 view, boolean loginFlag) {
        this.view = view;
        this.loginFlag = loginFlag;
    }

    @Provides
    public CCBLoginContract.View2 provideView() {
        return view;
    }

    @Provides
    public boolean provideLoginFlag() {
        return loginFlag;
    }
}
