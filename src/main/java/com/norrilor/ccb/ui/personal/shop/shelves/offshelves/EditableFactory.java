/*
 * Supplies the module's editable flag as a Boolean. get() delegates to provideEditable(), which
 * boxes the primitive boolean from OffShelvesModule.provideEditable(), so the null check cannot
 * fail and the value passes through unchanged.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditableFactory implements Factory<Boolean> {
  private final OffShelvesModule module;

  public EditableFactory(OffShelvesModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideEditable();
  }

  public static Factory<Boolean> create(OffShelvesModule module) {
    return new EditableFactory(module);
  }

  /** Proxies {@link OffShelvesModule#provideEditable()}. */
  public Boolean provideEditable() {
    return Preconditions.checkNotNull(
        module.provideEditable(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
