/*
 * Reads the button title from ProtocolModule on each get and passes it through without a null
 * check, since the provider is marked nullable; a launch without a button title yields null here.
 */
package com.norrilor.ccb.ui.protocol;

import dagger.internal.Factory;

import io.reactivex.annotations.Nullable;

public final class ProvideButtonTitleFactory implements Factory<String> {
  private final ProtocolModule module;

  public ProvideButtonTitleFactory(ProtocolModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  @Nullable
  public String get() {
    return provideButtonTitle();
  }

  public static Factory<String> create(ProtocolModule module) {
    return new ProvideButtonTitleFactory(module);
  }

  @Nullable
  public String provideButtonTitle() {
    return module.provideButtonTitle();
  }
}
