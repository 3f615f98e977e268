/*
 * Supplies a GoodsActivity with its presenter by setting the activity's presenter field from the
 * given provider; GoodsDisplayComponentImpl builds one such injector and calls it on each inject.
 */
package com.norrilor.ccb.ui.personal.shop.goods.display;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsActivityMembersInjector implements MembersInjector<GoodsActivity> {
  private final Provider<GoodsDisplayPresenter> presenterProvider;

  public GoodsActivityMembersInjector(Provider<GoodsDisplayPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GoodsActivity> create(
      Provider<GoodsDisplayPresenter> presenterProvider) {
    return new GoodsActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GoodsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so every injection stores whatever presenter the provider
    // returns at that moment.
    instance.presenter = presenterProvider.get();
  }
}
