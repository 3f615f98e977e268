/*
 * Fills the presenter field of a GoodsDetailActivity from a presenter provider. create and the
 * constructor only store the provider; each injectMembers call asks it for a presenter and assigns
 * the result directly to the field.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsDetailActivityMembersInjector
    implements MembersInjector<GoodsDetailActivity> {
  private final Provider<GoodsDetailPresenter> presenterProvider;

  public GoodsDetailActivityMembersInjector(Provider<GoodsDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GoodsDetailActivity> create(
      Provider<GoodsDetailPresenter> presenterProvider) {
    return new GoodsDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GoodsDetailActivity instance) {
    // A null activity fails here with its own message before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
