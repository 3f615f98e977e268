/*
 * Dagger component built on AppComponent plus LoginModule that injects CCBLoginActivity.
 */
package com.norrilor.ccb.ui.member.ccb_login;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = LoginModule.class)
public interface CCBLoginComponent {
    void inject(CCBLoginActivity activity);
}
