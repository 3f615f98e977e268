/*
 * Finishes a constructed LoginPresenter by calling attachView, which registers it with its view; a
 * null instance throws NullPointerException instead.
 */
package com.norrilor.ccb.ui.member.ccb_login;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<LoginPresenter> {
  @Override
  public void injectMembers(LoginPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<LoginPresenter> create() {
    return new PresenterMembersInjector();
  }
}
