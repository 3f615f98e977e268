/*
 * Sets the presenter field of a MyShopActivity from a presenter provider. injectMembers delegates
 * to injectActivity, which rejects a null activity with a NullPointerException before touching the
 * provider.
 */
package com.norrilor.ccb.ui.personal.shop.home;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MyShopActivityMembersInjector implements MembersInjector<MyShopActivity> {
  private final Provider<MyShopPresenter> presenterProvider;

  public MyShopActivityMembersInjector(Provider<MyShopPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyShopActivity> create(Provider<MyShopPresenter> presenterProvider) {  
      return new MyShopActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyShopActivity instance) {  
    injectActivity(instance);
  }

  public void injectActivity(MyShopActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh value from the provider, so injecting the same activity again
    // replaces its presenter with whatever the provider returns next.
    instance.presenter = presenterProvider.get();
  }
}
