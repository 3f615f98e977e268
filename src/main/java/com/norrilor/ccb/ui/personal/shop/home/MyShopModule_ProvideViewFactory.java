/*
 * Adapts MyShopModule.provideView into a provider. Each get asks the module again and throws a
 * NullPointerException if the module holds a null view.
 */
package com.norrilor.ccb.ui.personal.shop.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyShopModule_ProvideViewFactory implements Factory<MyShopContract.View> {
  private final MyShopModule module;

  public MyShopModule_ProvideViewFactory(MyShopModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MyShopContract.View get() {  
    // Nothing is cached here; the same view comes back each time only because the module keeps
    // one.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyShopContract.View> create(MyShopModule module) {  
    return new MyShopModule_ProvideViewFactory(module);
  }
}
