/*
 * Supplies the RefundContract.View held by a RefundModule to the injection graph; each get() asks
 * the module again and throws if it returns null, since that provides method is not marked
 * nullable.
 */
package com.norrilor.ccb.ui.order.refund;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<RefundContract.View> {
  private final RefundModule module;

  public ProvideViewFactory(RefundModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RefundContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RefundContract.View> create(RefundModule module) {
    return new ProvideViewFactory(module);
  }
}
