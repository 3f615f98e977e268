/*
 * Supplies the module's confirm type, boxed as an Integer, to the presenter factory on each get.
 */
package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfirmIntFactory implements Factory<Integer> {
  private final ConfirmModule module;

  public ConfirmIntFactory(ConfirmModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    return createConfirmType();
  }

  public static Factory<Integer> create(ConfirmModule module) {
    return new ConfirmIntFactory(module);
  }

  public Integer createConfirmType() {
    // provideConfirmType returns a primitive int, which autoboxing turns into a non-null Integer
    // before this check sees it.
    return Preconditions.checkNotNull(
        module.provideConfirmType(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
