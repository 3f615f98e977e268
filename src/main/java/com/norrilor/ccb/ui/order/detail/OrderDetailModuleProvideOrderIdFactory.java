/*
 * Dagger factory that returns the module's order id on each get. If the module holds null,
 * Preconditions.checkNotNull throws a NullPointerException with the given message; create only
 * wraps the constructor.
 */
package com.norrilor.ccb.ui.order.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderDetailModuleProvideOrderIdFactory implements Factory<String> {
  private final OrderDetailModule module;

  public OrderDetailModuleProvideOrderIdFactory(OrderDetailModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {  
    return Preconditions.checkNotNull(
        module.provideOrderId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(OrderDetailModule module) {  
    return new OrderDetailModuleProvideOrderIdFactory(module);
  }
}
