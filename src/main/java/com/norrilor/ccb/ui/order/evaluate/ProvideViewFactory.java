/*
 * Supplies the view held by an EvaluateModule. get calls provideView on every call and throws a
 * NullPointerException with a message if the module returns null.
 */
package com.norrilor.ccb.ui.order.evaluate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<EvaluateContract.EvaluateView> {
  private final EvaluateModule module;

  public ProvideViewFactory(EvaluateModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EvaluateContract.EvaluateView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EvaluateContract.EvaluateView> create(EvaluateModule module) {
    return new ProvideViewFactory(module);
  }
}
