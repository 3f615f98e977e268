/*
 * Supplies the refund id held by a RefundModule to the injection graph, asking the module again on
 * each get() and throwing if it returns null.
 */
package com.norrilor.ccb.ui.order.refund;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideRefundIdFactory implements Factory<String> {
  private final RefundModule module;

  public ProvideRefundIdFactory(RefundModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    // The provides method is not marked nullable, so a null id fails here rather than reaching the
    // presenter.
    return Preconditions.checkNotNull(
        module.provideRefundId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(RefundModule module) {
    return new ProvideRefundIdFactory(module);
  }
}
