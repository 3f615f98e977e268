package com.norrilor.ccb.ui.member.ccb_login_account;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
  dependencies = AppComponent.class,
  modules = LoginAccountModule.class
)
public interface CCBLoginAccountComponent
{
    /**
     * This is the only path that fills presenter. Call it after the module holds the fragment.
     */
    void inject(CCBLoginAccountActivity activity);
}
