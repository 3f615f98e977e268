/*
 * Injects MyLoveActivity by asking the presenter provider for an instance and writing it into the
 * package-private presenter field. Each call to injectMembers builds a new presenter through the
 * provider, which also attaches it to its view.
 */
package com.norrilor.ccb.ui.commonweal.my.love;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyLoveActivity_MembersInjector implements MembersInjector<MyLoveActivity> {
  private final Provider<MyLovePresenter> presenterProvider;

  public MyLoveActivity_MembersInjector(Provider<MyLovePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MyLoveActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MyLoveActivity> create(
      Provider<MyLovePresenter> presenterProvider) {
    return new MyLoveActivity_MembersInjector(presenterProvider);
  }
}
