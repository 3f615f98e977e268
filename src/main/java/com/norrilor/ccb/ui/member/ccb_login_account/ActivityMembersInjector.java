/*
 * Sets the activity's presenter field from a provider of presenters; the component's inject call
 * routes here, and injectMembers is the step that does the work.
 */
package com.norrilor.ccb.ui.member.ccb_login_account;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills presenter with a presenter from the provider. Creating that presenter also attaches it to
 * the fragment.
 */
public final class ActivityMembersInjector implements MembersInjector<CCBLoginAccountActivity> {
  private final Provider<LoginAccountPresenter> presenterProvider;

  public ActivityMembersInjector(Provider<LoginAccountPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CCBLoginAccountActivity> create(
      Provider<LoginAccountPresenter> presenterProvider) {
    return new ActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CCBLoginAccountActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, and the provider wired for this screen keeps nothing, so
    // injecting twice builds and attaches a second presenter.
    instance.presenter = presenterProvider.get();
  }
}
