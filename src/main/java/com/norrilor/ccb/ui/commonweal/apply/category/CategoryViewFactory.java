package com.norrilor.ccb.ui.commonweal.apply.category;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoryViewFactory implements Factory<CategoryContract.View2> {
  private final ApplyCategoryModule module;

  public CategoryViewFactory(ApplyCategoryModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CategoryContract.View2 get() {
    return provideView();
  }

  /**
   * Returns the fragment held by the module. A module built with a null view throws
   * NullPointerException here, when the presenter is created.
   */
  public CategoryContract.View2 provideView() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoryContract.View2> create(ApplyCategoryModule module) {
    return new CategoryViewFactory(module);
  }
}
