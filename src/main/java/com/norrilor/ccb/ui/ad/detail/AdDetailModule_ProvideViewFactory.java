/*
 * Dagger Factory that returns the View held by AdDetailModule on each get, throwing a
 * NullPointerException if that view is null.
 */
package com.norrilor.ccb.ui.ad.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdDetailModule_ProvideViewFactory implements Factory<AdDetailContract.View> {
  private final AdDetailModule module;

  public AdDetailModule_ProvideViewFactory(AdDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AdDetailContract.View get() {
    // A module built with a null view passes construction and fails only here, when the presenter
    // is created.
    return Preconditions.checkNotNull(
        module.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdDetailContract.View> create(AdDetailModule module) {
    return new AdDetailModule_ProvideViewFactory(module);
  }
}
