/*
 * Finishes an already constructed RegisterPresenter by calling its bindView method. A null
 * instance is rejected with NullPointerException before any call is made.
 */
package com.norrilor.ccb.ui.member.new_register;

import dagger.MembersInjector;

public final class RegisterPresenterMembersInjector implements MembersInjector<RegisterPresenter> {
  public RegisterPresenterMembersInjector() {}

  public static MembersInjector<RegisterPresenter> create() {
    return new RegisterPresenterMembersInjector();
  }

  @Override
  public void injectMembers(RegisterPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }
}
