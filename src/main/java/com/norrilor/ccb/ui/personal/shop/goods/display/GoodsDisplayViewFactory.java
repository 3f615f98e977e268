/*
 * Supplies the GoodsDisplayContract.View held by GoodsDisplayModule, asking the module on each get
 * and throwing NullPointerException if it returns null, so a module built with a null view fails
 * when the presenter is created.
 */
package com.norrilor.ccb.ui.personal.shop.goods.display;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodsDisplayViewFactory implements Factory<GoodsDisplayContract.View> {
  private final GoodsDisplayModule module;

  public GoodsDisplayViewFactory(GoodsDisplayModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GoodsDisplayContract.View get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoodsDisplayContract.View> create(GoodsDisplayModule module) {
    return new GoodsDisplayViewFactory(module);
  }
}
