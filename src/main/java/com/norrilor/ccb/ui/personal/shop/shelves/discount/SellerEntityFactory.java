/*
 * Dagger factory that supplies the seller being edited from
 * DiscountSettingsModule.provideSellerEntity each time get is called.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.discount;

import com.norrilor.ccb.data.bean.SellerEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SellerEntityFactory implements Factory<SellerEntity> {
  private final DiscountSettingsModule module;

  public SellerEntityFactory(DiscountSettingsModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<SellerEntity> create(DiscountSettingsModule module) {
    return new SellerEntityFactory(module);
  }

  @Override
  public SellerEntity get() {
    // A null seller from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSellerEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
