package com.norrilor.ccb.ui.personal.shop.category;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view from ShopCategoryModule.
 */
public final class CategoryRepositoryFactory implements Factory<CategoryContract.View> {
  private final ShopCategoryModule module;

  public CategoryRepositoryFactory(ShopCategoryModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CategoryContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoryContract.View> create(ShopCategoryModule module) {
    return new CategoryRepositoryFactory(module);
  }
}
