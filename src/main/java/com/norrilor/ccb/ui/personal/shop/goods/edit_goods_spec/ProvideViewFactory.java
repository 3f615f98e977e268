/*
 * Supplies the view held by EditGoodsSpecModule, asking the module on every get. A null view
 * becomes a NullPointerException instead of reaching the presenter's constructor.
 */
package com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<EditGoodsSpecContract.View> {
  private final EditGoodsSpecModule module;

  public ProvideViewFactory(EditGoodsSpecModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EditGoodsSpecContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditGoodsSpecContract.View> create(EditGoodsSpecModule module) {
    return new ProvideViewFactory(module);
  }
}
