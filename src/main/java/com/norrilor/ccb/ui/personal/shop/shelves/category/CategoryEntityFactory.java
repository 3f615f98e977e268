/*
 * Supplies the module's category to Dagger, passing a null category through unchecked, unlike
 * CategoryViewFactory.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.category;

import com.norrilor.ccb.data.bean.CategoryEntity;

import dagger.internal.Factory;

import io.reactivex.annotations.Nullable;

public final class CategoryEntityFactory implements Factory<CategoryEntity> {
  private final CategoryEditModule module;

  public CategoryEntityFactory(CategoryEditModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * get and provideCategory both return the module's category as it is at the time of the call,
   * which may be null.
   */
  @Override
  @Nullable
  public CategoryEntity get() {
    return provideCategory();
  }

  @Nullable
  public CategoryEntity provideCategory() {
    return module.provideCategory();
  }

  public static Factory<CategoryEntity> create(CategoryEditModule module) {
    return new CategoryEntityFactory(module);
  }
}
