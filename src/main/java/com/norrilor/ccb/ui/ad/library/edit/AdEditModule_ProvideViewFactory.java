/*
 * Factory that yields the edit view from AdEditModule.provideView, failing with a
 * NullPointerException when the module holds a null view.
 */
package com.norrilor.ccb.ui.ad.library.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdEditModule_ProvideViewFactory implements Factory<AdEditContract.View> {
  private final AdEditModule module;

  public AdEditModule_ProvideViewFactory(AdEditModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AdEditContract.View get() {
    // The view is read from the module on each get, so every caller receives the same stored view.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdEditContract.View> create(AdEditModule module) {
    return new AdEditModule_ProvideViewFactory(module);
  }
}
