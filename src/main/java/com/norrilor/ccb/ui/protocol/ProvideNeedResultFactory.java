/*
 * Supplies the need-result flag by calling ProtocolModule.provideNeedResult on each get. The
 * module returns a primitive, which autoboxing turns into a non-null Boolean, so the null check
 * always passes.
 */
package com.norrilor.ccb.ui.protocol;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideNeedResultFactory implements Factory<Boolean> {
  private final ProtocolModule module;

  public ProvideNeedResultFactory(ProtocolModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideNeedResult();
  }

  public static Factory<Boolean> create(ProtocolModule module) {
    return new ProvideNeedResultFactory(module);
  }

  public Boolean provideNeedResult() {
    return Preconditions.checkNotNull(
        module.provideNeedResult(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
