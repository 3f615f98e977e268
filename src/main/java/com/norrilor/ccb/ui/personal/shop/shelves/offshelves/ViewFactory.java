/*
 * Supplies the module's OffShelvesContract.View. get() and provideView() return
 * OffShelvesModule.provideView() and throw a NullPointerException with the shown message if the
 * module holds a null view.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewFactory implements Factory<OffShelvesContract.View> {
  private final OffShelvesModule module;

  public ViewFactory(OffShelvesModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OffShelvesContract.View get() {
    return provideView();
  }

  public static Factory<OffShelvesContract.View> create(OffShelvesModule module) {
    return new ViewFactory(module);
  }

  /** Proxies {@link OffShelvesModule#provideView()}. */
  public OffShelvesContract.View provideView() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
