/*
 * Exposes ShopEvaluateModule.provideView as a Factory: each get() asks the module again and throws
 * if the view is null instead of handing null to the presenter.
 */
package com.norrilor.ccb.ui.order.shop.evaluate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<ShopEvaluateContract.View> {
  private final ShopEvaluateModule module;

  public ProvideViewFactory(ShopEvaluateModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ShopEvaluateContract.View get() {  
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopEvaluateContract.View> create(ShopEvaluateModule module) {  
    return new ProvideViewFactory(module);
  }
}
