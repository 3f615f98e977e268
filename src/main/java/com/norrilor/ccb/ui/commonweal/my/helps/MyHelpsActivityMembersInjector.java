/*
 * Assigns the presenter field of MyHelpsActivity from a provider; each injectMembers call asks the
 * provider again.
 */
package com.norrilor.ccb.ui.commonweal.my.helps;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyHelpsActivityMembersInjector implements MembersInjector<MyHelpsActivity> {
  private final Provider<MyHelpsPresenter> presenterProvider;

  public MyHelpsActivityMembersInjector(Provider<MyHelpsPresenter> presenterProvider) {
    // The assert only runs when assertions are enabled, so a null provider is otherwise not caught
    // here.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyHelpsActivity> create(
      Provider<MyHelpsPresenter> presenterProvider) {
    return new MyHelpsActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyHelpsActivity instance) {
    // A null target is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
