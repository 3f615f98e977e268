package com.norrilor.ccb.ui.personal.shop.goods.display;

import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.GoodsService;
import com.norrilor.ccb.http.ccb.ProductService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new presenter on every get(), pulling each dependency from its provider at that moment,
 * then runs the members injector on it.
 */
public final class GoodsDisplayPresenterFactory implements Factory<GoodsDisplayPresenter> {
  private final MembersInjector<GoodsDisplayPresenter> membersInjector;

  private final Provider<GoodsDisplayContract.View> viewProvider;

  private final Provider<GoodsService> goodsServiceProvider;

  private final Provider<CategoryService> categoryServiceProvider;

  private final Provider<ProductService> productServiceProvider;

  private final Provider<Integer> typeProvider;

  public GoodsDisplayPresenterFactory(MembersInjector<GoodsDisplayPresenter> membersInjector, Provider<GoodsDisplayContract.View> viewProvider, Provider<GoodsService> goodsServiceProvider, Provider<CategoryService> categoryServiceProvider, Provider<ProductService> productServiceProvider, Provider<Integer> typeProvider) {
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
    assert typeProvider != null;
    this.typeProvider = typeProvider;
  }

  @Override
  public GoodsDisplayPresenter get() {
    // Construction comes before injection. The constructor calls view.setType, and only afterwards
    // does the members injector call attachView, which hands the presenter to the view.
    return MembersInjectors.injectMembers(membersInjector, new GoodsDisplayPresenter(viewProvider.get(), goodsServiceProvider.get(), categoryServiceProvider.get(), productServiceProvider.get(), typeProvider.get()));
  }

  public static Factory<GoodsDisplayPresenter> create(MembersInjector<GoodsDisplayPresenter> membersInjector, Provider<GoodsDisplayContract.View> viewProvider, Provider<GoodsService> goodsServiceProvider, Provider<CategoryService> categoryServiceProvider, Provider<ProductService> productServiceProvider, Provider<Integer> typeProvider) {
    return new GoodsDisplayPresenterFactory(membersInjector, viewProvider, goodsServiceProvider, categoryServiceProvider, productServiceProvider, typeProvider);
  }
}
