/*
 * Supplies the goods-detail view to Dagger by passing each get() call on to
 * GoodsDetailModule.provideView() and rejecting a null result.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that supplies the view provided by {@link GoodsDetailModule}.
 */
public final class GoodsDetailModuleFactory implements Factory<GoodsDetailContract.View> {
  private final GoodsDetailModule module;

  public GoodsDetailModuleFactory(GoodsDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GoodsDetailContract.View get() {
    // A null from provideView() fails here with a NullPointerException carrying this message, so
    // callers never receive a null view.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoodsDetailContract.View> create(GoodsDetailModule module) {
    return new GoodsDetailModuleFactory(module);
  }
}
