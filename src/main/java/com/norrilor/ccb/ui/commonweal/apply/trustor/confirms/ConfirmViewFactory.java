/*
 * Supplies the module's view to the presenter factory on each get and fails if the module holds
 * none.
 */
package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfirmViewFactory implements Factory<ConfirmContract.View> {
  private final ConfirmModule module;

  public ConfirmViewFactory(ConfirmModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ConfirmContract.View get() {
    return createView();
  }

  public static Factory<ConfirmContract.View> create(ConfirmModule module) {
    return new ConfirmViewFactory(module);
  }

  public ConfirmContract.View createView() {
    // Unlike the entity factory, this throws NullPointerException for a null view, since the
    // presenter calls view methods in start and in every callback.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
