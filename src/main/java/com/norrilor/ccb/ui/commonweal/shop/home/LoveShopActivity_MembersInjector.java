/*
 * Fills LoveShopActivity's presenter field from the presenter provider; DaggerLoveShopComponent
 * creates this injector with the presenter factory and calls it from inject.
 */
package com.norrilor.ccb.ui.commonweal.shop.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoveShopActivity_MembersInjector implements MembersInjector<LoveShopActivity> {
  private final Provider<LoveShopPresenter> presenterProvider;

  public LoveShopActivity_MembersInjector(Provider<LoveShopPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoveShopActivity> create(Provider<LoveShopPresenter> presenterProvider) {

    return new LoveShopActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoveShopActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so injecting twice builds and binds a second presenter.
    instance.presenter = presenterProvider.get();
  }
}
