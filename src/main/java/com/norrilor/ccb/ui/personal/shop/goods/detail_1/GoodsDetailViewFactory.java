/*
 * Hands out the module's view through the Factory interface and rejects a null view.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodsDetailViewFactory
    implements Factory<GoodsDetailContract.View> {
  private final GoodsDetailModule module;

  public GoodsDetailViewFactory(GoodsDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GoodsDetailContract.View get() {
    return provideView();
  }

  public static Factory<GoodsDetailContract.View> create(GoodsDetailModule module) {
    return new GoodsDetailViewFactory(module);
  }

  /**
   * Proxies {@link GoodsDetailModule#provideView()}.
   */
  public GoodsDetailContract.View provideView() {
    // A null view from the module throws a NullPointerException with this message as soon as get()
    // is called, instead of reaching the presenter later.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
