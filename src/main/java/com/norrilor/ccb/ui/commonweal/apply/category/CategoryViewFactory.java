/*
 * Returns the view stored in ApplyCategoryModule on each get, the same object every time. A null
 * view, such as from a module built with null, fails here with NullPointerException instead of
 * surfacing later inside the presenter.
 */
package com.norrilor.ccb.ui.commonweal.apply.category;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoryViewFactory implements Factory<CategoryContract.View> {
  private final ApplyCategoryModule module;

  public CategoryViewFactory(ApplyCategoryModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CategoryContract.View get() {
    return provideView();
  }

  public CategoryContract.View provideView() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoryContract.View> create(ApplyCategoryModule module) {
    return new CategoryViewFactory(module);
  }
}
