/*
 * Dagger factory that returns the module's view on each get, failing with NullPointerException if
 * the module holds null.
 */
package com.norrilor.ccb.ui.personal.shop.goods.category;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewProvidesFactory implements Factory<GoodsCategoryContract.View> {
  private final GoodsCategoryModule module;

  public ViewProvidesFactory(GoodsCategoryModule module) {
    // The assert runs only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  public static Factory<GoodsCategoryContract.View> create(GoodsCategoryModule module) {
    return new ViewProvidesFactory(module);
  }

  @Override
  public GoodsCategoryContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
