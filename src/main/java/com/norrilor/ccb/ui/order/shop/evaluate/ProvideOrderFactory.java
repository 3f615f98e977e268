/*
 * Exposes ShopEvaluateModule.provideOrder as a Factory: each get() asks the module again and
 * throws if it returns null, so a module built with a null order fails when the presenter is
 * provided.
 */
package com.norrilor.ccb.ui.order.shop.evaluate;

import com.norrilor.ccb.data.bean.OrderEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideOrderFactory implements Factory<OrderEntity> {
  private final ShopEvaluateModule module;

  public ProvideOrderFactory(ShopEvaluateModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public OrderEntity get() {  
    return Preconditions.checkNotNull(
        module.provideOrder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderEntity> create(ShopEvaluateModule module) {  
    return new ProvideOrderFactory(module);
  }
}
