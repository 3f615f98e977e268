/*
 * Supplies the fragment that ProtocolModule holds as the view, on each get. A null view throws
 * NullPointerException, so presenter construction during inject fails before attachView could
 * dereference it.
 */
package com.norrilor.ccb.ui.protocol;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<ProtocolContract.View> {
  private final ProtocolModule module;

  public ProvideViewFactory(ProtocolModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ProtocolContract.View get() {
    return provideView();
  }

  public static Factory<ProtocolContract.View> create(ProtocolModule module) {
    return new ProvideViewFactory(module);
  }

  public ProtocolContract.View provideView() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
