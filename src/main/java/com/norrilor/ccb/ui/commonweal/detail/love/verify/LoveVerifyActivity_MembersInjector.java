/*
 * Fills LoveVerifyActivity's injected presenter field. Each injectMembers call asks
 * presenterProvider for a presenter and stores it, so a provider that does not cache gives a fresh
 * presenter on every call.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.verify;

import dagger.MembersInjector;

public final class LoveVerifyActivity_MembersInjector
  implements MembersInjector<LoveVerifyActivity> {
  private final javax.inject.Provider<LoveVerifyPresenter> presenterProvider;

  public LoveVerifyActivity_MembersInjector(javax.inject.Provider<LoveVerifyPresenter> presenterProvider) {

    // assert checks only when assertions are enabled, so otherwise a null provider fails later,
    // inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoveVerifyActivity> create(
      javax.inject.Provider<LoveVerifyPresenter> presenterProvider) {
    return new LoveVerifyActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoveVerifyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
