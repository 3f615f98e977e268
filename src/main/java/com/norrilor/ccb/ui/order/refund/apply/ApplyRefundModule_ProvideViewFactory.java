/*
 * Supplies the view held by an ApplyRefundModule each time get is called, rejecting a null view so
 * a missing view fails at injection rather than inside the presenter.
 */
package com.norrilor.ccb.ui.order.refund.apply;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplyRefundModule_ProvideViewFactory implements Factory<ApplyRefundContract.View> {
  private final ApplyRefundModule module;

  public ApplyRefundModule_ProvideViewFactory(ApplyRefundModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ApplyRefundContract.View get() {
    // A null view throws NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplyRefundContract.View> create(ApplyRefundModule module) {
    return new ApplyRefundModule_ProvideViewFactory(module);
  }
}
