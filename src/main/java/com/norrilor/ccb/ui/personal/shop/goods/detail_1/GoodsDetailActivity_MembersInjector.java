/*
 * Fills the presenter field of a GoodsDetailActivity from a Provider, so the activity gets its
 * presenter without building one. create wraps the constructor, and injectMembers asks the
 * provider for a value on every call.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsDetailActivity_MembersInjector
    implements MembersInjector<GoodsDetailActivity> {
  private final Provider<GoodsDetailPresenter> presenterProvider;

  public GoodsDetailActivity_MembersInjector(Provider<GoodsDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GoodsDetailActivity> create(
      Provider<GoodsDetailPresenter> presenterProvider) {
    return new GoodsDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GoodsDetailActivity instance) {
    // A null activity is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
