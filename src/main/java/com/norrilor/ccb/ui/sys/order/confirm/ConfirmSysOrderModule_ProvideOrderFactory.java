/*
 * Adapts ConfirmSysOrderModule.provideOrder to Dagger's Factory interface, so the component can
 * pass the order into the presenter factory.
 */
package com.norrilor.ccb.ui.sys.order.confirm;

import com.norrilor.ccb.data.bean.ShoppingOrderEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfirmSysOrderModule_ProvideOrderFactory implements Factory<ShoppingOrderEntity> {
  private final ConfirmSysOrderModule module;

  public ConfirmSysOrderModule_ProvideOrderFactory(ConfirmSysOrderModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<ShoppingOrderEntity> create(ConfirmSysOrderModule module) {
      return new ConfirmSysOrderModule_ProvideOrderFactory(module);
  }

  @Override
  public ShoppingOrderEntity get() {
    // A null order from the module becomes a NullPointerException here; the activity builds the
    // module only after checking that the order is non-null.
    return Preconditions.checkNotNull(
        module.provideOrder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
