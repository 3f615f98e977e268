/*
 * Dagger factory that supplies the discount settings view from DiscountSettingsModule.provideView
 * each time get is called.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.discount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DiscountSettingsViewFactory implements Factory<DiscountSettingsContract.DiscountSettingsView> {
  private final DiscountSettingsModule module;

  public DiscountSettingsViewFactory(DiscountSettingsModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<DiscountSettingsContract.DiscountSettingsView> create(DiscountSettingsModule module) {
    return new DiscountSettingsViewFactory(module);
  }

  @Override
  public DiscountSettingsContract.DiscountSettingsView get() {
    // A null view from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
