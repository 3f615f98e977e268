/*
 * Supplies the fragment given to the constructor as the view; the constructor accepts null, but
 * the view factory rejects it when asked.
 */
package com.norrilor.ccb.ui.member.ccb_login_account;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginAccountModule
{
    private LoginAccountContract.View view;

    public LoginAccountModule(LoginAccountContract.View view)
    {
        this.view = view;
    }

    @Provides
    public LoginAccountContract.View provideView()
    {
        return view;
    }
}
