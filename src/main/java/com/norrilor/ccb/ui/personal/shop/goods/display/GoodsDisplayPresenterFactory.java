/*
 * Builds a fully wired GoodsDisplayPresenter each time get is called, pulling the view and
 * shelvesId from module-backed providers and the three services from AppComponent-backed ones.
 * GoodsDisplayComponentImpl creates one factory and uses it as the presenter provider for
 * GoodsActivityMembersInjector.
 */
package com.norrilor.ccb.ui.personal.shop.goods.display;

import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.GoodsService;
import com.norrilor.ccb.http.ccb.ProductService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GoodsDisplayPresenterFactory implements Factory<GoodsDisplayPresenter> {
  /**
   * Runs attachView on each presenter that get constructs.
   */
  private final MembersInjector<GoodsDisplayPresenter> membersInjector;

  private final Provider<GoodsDisplayContract.View> viewProvider;

  private final Provider<GoodsService> goodsServiceProvider;

  private final Provider<CategoryService> categoryServiceProvider;

  private final Provider<ProductService> productServiceProvider;

  private final Provider<Integer> shelvesIdProvider;

  /**
   * The null checks are Java asserts, which run only when assertions are enabled; otherwise a null
   * provider surfaces later as a NullPointerException in get.
   */
  public GoodsDisplayPresenterFactory(MembersInjector<GoodsDisplayPresenter> membersInjector, Provider<GoodsDisplayContract.View> viewProvider, Provider<GoodsService> goodsServiceProvider, Provider<CategoryService> categoryServiceProvider, Provider<ProductService> productServiceProvider, Provider<Integer> shelvesIdProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert goodsServiceProvider != null;
    this.goodsServiceProvider = goodsServiceProvider;
    assert categoryServiceProvider != null;
    this.categoryServiceProvider = categoryServiceProvider;
    assert productServiceProvider != null;
    this.productServiceProvider = productServiceProvider;
    assert shelvesIdProvider != null;
    this.shelvesIdProvider = shelvesIdProvider;
  }

  /**
   * Every provider is read again on each call, so two calls build two presenters with no shared
   * state, each fetching its services from AppComponent anew; the instance returned is the one
   * that was injected.
   */
  @Override
  public GoodsDisplayPresenter get() {
    // Construction comes before injection. The constructor calls view.setShelvesId, and only afterwards
    // does the members injector call attachView, which hands the presenter to the view.
    return MembersInjectors.injectMembers(membersInjector, new GoodsDisplayPresenter(viewProvider.get(), goodsServiceProvider.get(), categoryServiceProvider.get(), productServiceProvider.get(), shelvesIdProvider.get()));
  }

  /**
   * Static entry used by GoodsDisplayComponentImpl.initialize; it adds no checks beyond the
   * constructor's.
   */
  public static Factory<GoodsDisplayPresenter> create(MembersInjector<GoodsDisplayPresenter> membersInjector, Provider<GoodsDisplayContract.View> viewProvider, Provider<GoodsService> goodsServiceProvider, Provider<CategoryService> categoryServiceProvider, Provider<ProductService> productServiceProvider, Provider<Integer> shelvesIdProvider) {
    return new GoodsDisplayPresenterFactory(membersInjector, viewProvider, goodsServiceProvider, categoryServiceProvider, productServiceProvider, shelvesIdProvider);
  }
}
