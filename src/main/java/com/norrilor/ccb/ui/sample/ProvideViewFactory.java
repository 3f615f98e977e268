/*
 * Supplies the SampleView held by a SampleModule to the injection graph.
 */
package com.norrilor.ccb.ui.sample;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<SampleContract.SampleView> {
  private final SampleModule module;

  public ProvideViewFactory (SampleModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SampleContract.SampleView get() {
    // If the module was built with a null view, this throws a NullPointerException with the given
    // message instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SampleContract.SampleView> create(SampleModule module) {
    return new ProvideViewFactory(module);
  }
}
