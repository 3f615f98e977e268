/*
 * Supplies the order held by an EvaluateModule. get calls provideOrder on every call and throws a
 * NullPointerException with a message if the module returns null.
 */
package com.norrilor.ccb.ui.order.evaluate;

import com.norrilor.ccb.data.bean.OrderEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideOrderFactory implements Factory<OrderEntity> {
  private final EvaluateModule module;

  public ProvideOrderFactory(EvaluateModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OrderEntity get() {
    return Preconditions.checkNotNull(
        module.provideOrder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderEntity> create(EvaluateModule module) {
    return new ProvideOrderFactory(module);
  }
}
