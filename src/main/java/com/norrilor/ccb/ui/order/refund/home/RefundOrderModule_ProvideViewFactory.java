/*
 * Provides the list view. get returns the view the module holds, and if the module was built with
 * a null view, get throws a NullPointerException with the message shown.
 */
package com.norrilor.ccb.ui.order.refund.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RefundOrderModule_ProvideViewFactory implements Factory<RefundContract.View> {
  private final RefundOrderModule module;

  public RefundOrderModule_ProvideViewFactory(RefundOrderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RefundContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RefundContract.View> create(RefundOrderModule module) {
    return new RefundOrderModule_ProvideViewFactory(module);
  }
}
