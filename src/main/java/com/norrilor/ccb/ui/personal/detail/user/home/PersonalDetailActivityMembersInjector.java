/*
 * Fills PersonalDetailActivity.presenter. injectMembers rejects a null activity with a
 * NullPointerException and otherwise assigns presenterProvider.get(), so it asks the provider for
 * one presenter per injection.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import dagger.MembersInjector;

public final class PersonalDetailActivityMembersInjector
    implements MembersInjector<PersonalDetailActivity> {
  private final javax.inject.Provider<HomePresenter> presenterProvider;

  /**
   * The assert runs only when assertions are enabled; a stored null provider would fail later
   * inside injectFields.
   */
  public PersonalDetailActivityMembersInjector(javax.inject.Provider<HomePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PersonalDetailActivity instance) {
    injectFields(instance);
  }

  public static MembersInjector<PersonalDetailActivity> create(
      javax.inject.Provider<HomePresenter> presenterProvider) {
    return new PersonalDetailActivityMembersInjector(presenterProvider);
  }

  public void injectFields(PersonalDetailActivity personalDetailActivity) {
    if (personalDetailActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    personalDetailActivity.presenter = presenterProvider.get();
  }
}
