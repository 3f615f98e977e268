/*
 * Supplies the shelvesId stored in GoodsDisplayModule, boxing the module's int into an Integer on
 * each get; the null check cannot fail because the value comes from a primitive.
 */
package com.norrilor.ccb.ui.personal.shop.goods.display;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodsTypeFactory implements Factory<Integer> {
  private final GoodsDisplayModule module;

  public GoodsTypeFactory(GoodsDisplayModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    return Preconditions.checkNotNull(module.provideShelvesId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(GoodsDisplayModule module) {
    return new GoodsTypeFactory(module);
  }
}
