/*
 * Hands out the module's ProductEntity through the Factory interface and passes a null product
 * through unchanged, because the product is optional.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1;

import com.norrilor.ccb.data.bean.ProductEntity;

import dagger.internal.Factory;

import io.reactivex.annotations.Nullable;

public final class GoodsDetailProductFactory implements Factory<ProductEntity> {
  private final GoodsDetailModule module;

  public GoodsDetailProductFactory(GoodsDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  @Nullable
  public ProductEntity get() {
    // Delegates on every call, and unlike the view factory it applies no null check, because a
    // null product is allowed.
    return provideProduct();
  }

  public static Factory<ProductEntity> create(GoodsDetailModule module) {
    return new GoodsDetailProductFactory(module);
  }

  /**
   * Proxies {@link GoodsDetailModule#provideProduct()}.
   */
  @Nullable
  public ProductEntity provideProduct() {
    return module.provideProduct();
  }
}
