/*
 * Supplies the SellerInviteView binding by calling the module's provideView each time get runs.
 */
package com.norrilor.ccb.ui.personal.shop.union.add_seller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddSellerModule_ProvideViewFactory
    implements Factory<AddSellerContract.SellerInviteView> {
  private final AddSellerModule module;

  public AddSellerModule_ProvideViewFactory(AddSellerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AddSellerContract.SellerInviteView get() {
    // A module built with a null view fails here with NullPointerException instead of passing null
    // to the presenter.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddSellerContract.SellerInviteView> create(AddSellerModule module) {
    return new AddSellerModule_ProvideViewFactory(module);
  }
}
