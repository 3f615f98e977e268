/*
 * Dagger factory that returns the module's view on each get. Because provideView is not marked
 * @Nullable, a null view makes Preconditions.checkNotNull throw a NullPointerException; create
 * only wraps the constructor.
 */
package com.norrilor.ccb.ui.order.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderDetailModuleProvideViewFactory implements Factory<OrderDetailContract.View> {
  private final OrderDetailModule module;

  public OrderDetailModuleProvideViewFactory(OrderDetailModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public OrderDetailContract.View get() {  
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderDetailContract.View> create(OrderDetailModule module) {  
    return new OrderDetailModuleProvideViewFactory(module);
  }
}
