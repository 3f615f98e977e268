/*
 * Builds a GoodsSpecificationsPresenter on each get from a service and a view taken from their
 * providers. It then passes the presenter through the members injector, so attachView runs before
 * the presenter is returned. Nothing is cached, so every get yields a new instance.
 */
package com.norrilor.ccb.ui.personal.shop.goods.specifications;

import com.norrilor.ccb.http.ccb.GoodsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GoodsSpecificationsPresenter_Factory implements Factory<GoodsSpecificationsPresenter> {
  private final MembersInjector<GoodsSpecificationsPresenter> membersInjector;

  private final Provider<GoodsService> goodsServiceProvider;

  private final Provider<GoodsSpecificationsContract.SpecificationsView> viewProvider;

  public GoodsSpecificationsPresenter_Factory(
      MembersInjector<GoodsSpecificationsPresenter> membersInjector,
      Provider<GoodsService> goodsServiceProvider,
      Provider<GoodsSpecificationsContract.SpecificationsView> viewProvider) {
    // These asserts only run when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert goodsServiceProvider != null;
    this.goodsServiceProvider = goodsServiceProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public GoodsSpecificationsPresenter get() {
    // MembersInjectors.injectMembers returns the instance after injecting it, so the caller gets a
    // presenter already registered with its view.
    return MembersInjectors.injectMembers(
        membersInjector,
        new GoodsSpecificationsPresenter(goodsServiceProvider.get(), viewProvider.get()));
  }

  public static Factory<GoodsSpecificationsPresenter> create(
      MembersInjector<GoodsSpecificationsPresenter> membersInjector,
      Provider<GoodsService> goodsServiceProvider,
      Provider<GoodsSpecificationsContract.SpecificationsView> viewProvider) {
    return new GoodsSpecificationsPresenter_Factory(membersInjector, goodsServiceProvider, viewProvider);
  }
}
