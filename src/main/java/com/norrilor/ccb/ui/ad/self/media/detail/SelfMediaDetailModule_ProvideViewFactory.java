package com.norrilor.ccb.ui.ad.self.media.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the module's view on every get(). A null view throws NullPointerException with the
 * message below, rather than reaching the presenter.
 */
public final class SelfMediaDetailModule_ProvideViewFactory
    implements Factory<DynamicDetailContract.View> {
  private final SelfMediaDetailModule module;

  public SelfMediaDetailModule_ProvideViewFactory(SelfMediaDetailModule module) {
    // Checked only when assertions are enabled; create() passes whatever module it is given.
    assert module != null;
    this.module = module;
  }

  @Override
  public DynamicDetailContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DynamicDetailContract.View> create(SelfMediaDetailModule module) {
    return new SelfMediaDetailModule_ProvideViewFactory(module);
  }
}
