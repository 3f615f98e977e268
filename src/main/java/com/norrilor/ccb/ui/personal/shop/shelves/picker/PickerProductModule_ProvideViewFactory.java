/*
 * Turns the module's provideView into a provider: each get calls the module again, with no
 * caching.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PickerProductModule_ProvideViewFactory implements Factory<PickerProductContract.View> {
  private final PickerProductModule module;

  public PickerProductModule_ProvideViewFactory(PickerProductModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PickerProductContract.View get() {  
    // A null view from the module fails here with NullPointerException rather than inside the
    // presenter.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PickerProductContract.View> create(PickerProductModule module) {  
    return new PickerProductModule_ProvideViewFactory(module);
  }
}
