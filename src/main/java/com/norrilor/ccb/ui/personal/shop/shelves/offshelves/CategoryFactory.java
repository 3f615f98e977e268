/*
 * Supplies the CategoryEntity held by an OffShelvesModule. get() and provideCategory() both return
 * OffShelvesModule.provideCategory(), and a null result throws a NullPointerException with the
 * message shown, so consumers never receive null.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import com.norrilor.ccb.data.bean.CategoryEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoryFactory implements Factory<CategoryEntity> {
  private final OffShelvesModule module;

  public CategoryFactory(OffShelvesModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CategoryEntity get() {
    return provideCategory();
  }

  public static Factory<CategoryEntity> create(OffShelvesModule module) {
    return new CategoryFactory(module);
  }

  /** Proxies {@link OffShelvesModule#provideCategory()}. */
  public CategoryEntity provideCategory() {
    return Preconditions.checkNotNull(
        module.provideCategory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
