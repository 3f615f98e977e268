/*
 * Adapts ShopEditModule.provideView to the Factory interface. Unlike the seller, the view is
 * required.
 */
package com.norrilor.ccb.ui.personal.shop.create_edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopEditViewFactory implements Factory<ShopEditContract.ShopEditView> {
  private final ShopEditModule module;

  public ShopEditViewFactory(ShopEditModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ShopEditContract.ShopEditView get() {
    // Fails fast with NullPointerException if the module was built with a null view, instead of
    // letting the presenter fail later in bindView.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopEditContract.ShopEditView> create(ShopEditModule module) {
    return new ShopEditViewFactory(module);
  }
}
