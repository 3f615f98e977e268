/*
 * Supplies AboutContract.View by calling AboutModule.provideView on every get. When the module
 * holds null, Preconditions.checkNotNull throws a NullPointerException.
 */
package com.norrilor.ccb.ui.personal.setting.about;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AboutModule_ProvideViewFactory implements Factory<AboutContract.View> {
  private final AboutModule module;

  public AboutModule_ProvideViewFactory(AboutModule module) {
    // A null module is caught here only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public AboutContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AboutContract.View> create(AboutModule module) {
    return new AboutModule_ProvideViewFactory(module);
  }
}
