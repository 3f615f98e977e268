/*
 * Completes a new presenter by calling attachView, which passes the presenter to its view through
 * setPresenter; a null instance throws NullPointerException.
 */
package com.norrilor.ccb.ui.member.ccb_login_account;

import dagger.MembersInjector;

public final class LoginAccountPresenter_MembersInjector
    implements MembersInjector<LoginAccountPresenter> {
  public LoginAccountPresenter_MembersInjector() {}

  @Override
  public void injectMembers(LoginAccountPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<LoginAccountPresenter> create() {
    return new LoginAccountPresenter_MembersInjector();
  }
}
