/*
 * Builds GoodsDetailPresenter instances for Dagger. Each get() call pulls one value from each of
 * the five providers and passes them to the presenter constructor in that order. It then runs the
 * members injector on the new object and returns it. The providers themselves are stored, not
 * their values, so every get() asks them again; whether that gives fresh or shared objects depends
 * on how the providers are scoped. The static create method only wraps the constructor.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1;

import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.GoodsService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GoodsDetailPresenterFactory implements Factory<GoodsDetailPresenter> {
  private final MembersInjector<GoodsDetailPresenter> membersInjector;

  private final Provider<GoodsDetailContract.View> viewProvider;

  private final Provider<GoodsService> goodsServiceProvider;

  private final Provider<UploadService> uploadServiceProvider;

  private final Provider<CategoryService> categoryServiceProvider;

  private final Provider<ProductEntity> productEntityProvider;

  public GoodsDetailPresenterFactory(
      MembersInjector<GoodsDetailPresenter> membersInjector,
      Provider<GoodsDetailContract.View> viewProvider,
      Provider<GoodsService> goodsServiceProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<ProductEntity> productEntityProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and get() fails with a NullPointerException when it calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert goodsServiceProvider != null;
    this.goodsServiceProvider = goodsServiceProvider;
    assert uploadServiceProvider != null;
    this.uploadServiceProvider = uploadServiceProvider;
    assert categoryServiceProvider != null;
    this.categoryServiceProvider = categoryServiceProvider;
    assert productEntityProvider != null;
    this.productEntityProvider = productEntityProvider;
  }

  @Override
  public GoodsDetailPresenter get() {
    // The presenter is constructed first and injected second, so the injector's attachView call
    // sees a fully built object. The argument order must match the presenter constructor's
    // parameter order.
    return MembersInjectors.injectMembers(
        membersInjector,
        new GoodsDetailPresenter(
            viewProvider.get(),
            goodsServiceProvider.get(),
            uploadServiceProvider.get(),
            categoryServiceProvider.get(),
            productEntityProvider.get()));
  }

  /**
   * Takes the same arguments as the constructor and returns the factory through its Factory
   * interface.
   */
  public static Factory<GoodsDetailPresenter> create(
      MembersInjector<GoodsDetailPresenter> membersInjector,
      Provider<GoodsDetailContract.View> viewProvider,
      Provider<GoodsService> goodsServiceProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<ProductEntity> productEntityProvider) {
    return new GoodsDetailPresenterFactory(
        membersInjector,
        viewProvider,
        goodsServiceProvider,
        uploadServiceProvider,
        categoryServiceProvider,
        productEntityProvider);
  }
}
