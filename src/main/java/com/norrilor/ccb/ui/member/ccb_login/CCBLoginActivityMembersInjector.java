/*
 * Fills the presenter field of a CCBLoginActivity from a Dagger provider. `create` wraps the
 * constructor, and `injectMembers` asks the provider for a value on each call.
 */
package com.norrilor.ccb.ui.member.ccb_login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CCBLoginActivityMembersInjector implements MembersInjector<CCBLoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public CCBLoginActivityMembersInjector(Provider<LoginPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CCBLoginActivity> create(Provider<LoginPresenter> presenterProvider) {
    return new CCBLoginActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CCBLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether `get` returns a new or a shared LoginPresenter depends on the provider's binding.
    instance.presenter = presenterProvider.get();
  }
}
