/*
 * Fills UserRemarkActivity.presenter from the presenter provider. Each provider call builds and
 * attaches a new presenter, so one injectMembers call also wires that presenter into the fragment.
 * A null activity raises a NullPointerException before anything is fetched.
 */
package com.norrilor.ccb.ui.personal.detail.user.remark;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserRemarkActivityMembersInjector implements MembersInjector<UserRemarkActivity> {
  private final Provider<UserRemarkPresenter> presenterProvider;

  public UserRemarkActivityMembersInjector(Provider<UserRemarkPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserRemarkActivity> create(Provider<UserRemarkPresenter> presenterProvider) {
    return new UserRemarkActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserRemarkActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectActivity(instance);
  }

  public void injectActivity(UserRemarkActivity instance) {
    instance.presenter = presenterProvider.get();
  }
}
