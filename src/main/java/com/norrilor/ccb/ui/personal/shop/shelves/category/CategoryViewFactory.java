/*
 * Supplies the module's view to Dagger and refuses a null one: get throws a NullPointerException
 * with a message when the module holds no view.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.category;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoryViewFactory implements Factory<CategoryContract.CategoryView> {
  private final CategoryEditModule module;

  public CategoryViewFactory(CategoryEditModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CategoryContract.CategoryView get() {
    // Because the component calls this only while creating a presenter, a module built with a null
    // view fails at the first inject, not at build.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoryContract.CategoryView> create(CategoryEditModule module) {
    return new CategoryViewFactory(module);
  }
}
