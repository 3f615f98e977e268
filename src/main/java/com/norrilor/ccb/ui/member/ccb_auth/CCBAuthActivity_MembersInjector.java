/*
 * Fills the presenter field of a CCBAuthActivity from the provider it was built with, asking that
 * provider once per injectMembers call; the component wires in the presenter factory, so each call
 * stores a fresh presenter that is already attached to its view.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CCBAuthActivity_MembersInjector implements MembersInjector<CCBAuthActivity> {
  private final Provider<CCBAuthPresenterImpl> presenterProvider;

  public CCBAuthActivity_MembersInjector(Provider<CCBAuthPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CCBAuthActivity> create(
      Provider<CCBAuthPresenterImpl> presenterProvider) {
    return new CCBAuthActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CCBAuthActivity instance) {
    // A null activity fails at once with NullPointerException instead of being left uninjected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
