/*
 * Holds the view and boolean flag given at construction and returns those same values whenever the
 * generated providers ask for them.
 */
package com.norrilor.ccb.ui.member.ccb_login;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {

    private CCBLoginContract.View view;
    private boolean loginFlag;

    public LoginModule(CCBLoginContract.View view, boolean loginFlag) {
        this.view = view;
        this.loginFlag = loginFlag;
    }

    @Provides
    public CCBLoginContract.View provideView() {
        return view;
    }

    @Provides
    public boolean provideLoginFlag() {
        return loginFlag;
    }
}
