/*
 * Pairs the view, which reports whether it is attached and moves on to auth, with the presenter
 * that checks an account.
 */
package com.norrilor.ccb.ui.member.ccb_login_account;

import com.norrilor.ccb.base.BaseView;

public class LoginAccountContract
{
    interface View extends BaseView<Presenter>
    {
        boolean isActive();

        void goToAuth();
    }

    interface Presenter extends com.norrilor.ccb.base.Presenter
    {
        void checkAccount(String account);
    }
}
