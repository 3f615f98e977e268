/*
 * Sets the presenter field of a LoveMsgActivity from a provider.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.msg;

import dagger.MembersInjector;

public final class LoveMsgActivityMembersInjector implements MembersInjector<LoveMsgActivity> {
  private final javax.inject.Provider<LoveMsgPresenter> presenterProvider;

  public LoveMsgActivityMembersInjector(javax.inject.Provider<LoveMsgPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoveMsgActivity> create(
      javax.inject.Provider<LoveMsgPresenter> presenterProvider) {
    return new LoveMsgActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoveMsgActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, and in this screen's component that builds a fresh
    // presenter, which also binds itself to the view. The field is assigned directly, so it cannot
    // be private.
    instance.presenter = presenterProvider.get();
  }
}
