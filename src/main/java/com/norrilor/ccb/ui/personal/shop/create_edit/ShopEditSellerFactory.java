/*
 * Adapts ShopEditModule.provideSeller to the Factory interface. get() may return null, which the
 * presenter accepts for its seller.
 */
package com.norrilor.ccb.ui.personal.shop.create_edit;

import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.SellerEntity;

import dagger.internal.Factory;

public final class ShopEditSellerFactory implements Factory<SellerEntity> {
  private final ShopEditModule module;

  public ShopEditSellerFactory(ShopEditModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  @Nullable
  public SellerEntity get() {
    // Each call asks the module again; the module always returns the same stored seller.
    return module.provideSeller();
  }

  public static Factory<SellerEntity> create(ShopEditModule module) {
    return new ShopEditSellerFactory(module);
  }
}
