/*
 * Supplies the module's category type id as an Integer on every get. The module returns a
 * primitive int, so the value is boxed and is never null when checked. An id of 0 is passed on
 * like any other.
 */
package com.norrilor.ccb.ui.commonweal.apply.category;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoryTypeIdFactory implements Factory<Integer> {
  private final ApplyCategoryModule module;

  public CategoryTypeIdFactory(ApplyCategoryModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideCategoryTypeId();
  }

  public Integer provideCategoryTypeId() {
    return Preconditions.checkNotNull(
        module.provideCategoryTypeId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(ApplyCategoryModule module) {
    return new CategoryTypeIdFactory(module);
  }
}
