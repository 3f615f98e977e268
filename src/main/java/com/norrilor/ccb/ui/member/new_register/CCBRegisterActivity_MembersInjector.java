/*
 * Fills CCBRegisterActivity.presenter from a provider. Each injectMembers call asks the provider
 * for a presenter, so whether a fresh instance is made depends on that provider alone.
 */
package com.norrilor.ccb.ui.member.new_register;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CCBRegisterActivity_MembersInjector implements MembersInjector<CCBRegisterActivity> {
  private final Provider<RegisterPresenter> presenterProvider;

  public CCBRegisterActivity_MembersInjector(Provider<RegisterPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CCBRegisterActivity> create(Provider<RegisterPresenter> presenterProvider) {
    return new CCBRegisterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CCBRegisterActivity instance) {
    // A null activity fails at once with NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
