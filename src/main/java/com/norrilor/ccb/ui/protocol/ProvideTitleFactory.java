/*
 * Supplies the protocol title from ProtocolModule on each get. A null title throws
 * NullPointerException with the given message, which surfaces while the presenter is built during
 * inject.
 */
package com.norrilor.ccb.ui.protocol;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTitleFactory implements Factory<String> {
  private final ProtocolModule module;

  public ProvideTitleFactory(ProtocolModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    return provideTitle();
  }

  public static Factory<String> create(ProtocolModule module) {
    return new ProvideTitleFactory(module);
  }

  public String provideTitle() {
    return Preconditions.checkNotNull(
        module.provideTitle(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
