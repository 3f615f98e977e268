/*
 * Dagger factory that exposes AdInfoModule.provideView as a provider of the view. The provider
 * method is not marked nullable, so get rejects a null view with a NullPointerException carrying
 * the message below.
 */
package com.norrilor.ccb.ui.commonweal.ad.info;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonwealAdInfoModuleProvideViewFactory implements Factory<AdInfoContract.View> {
  private final AdInfoModule module;

  public CommonwealAdInfoModuleProvideViewFactory(AdInfoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AdInfoContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdInfoContract.View> create(AdInfoModule module) {
    return new CommonwealAdInfoModuleProvideViewFactory(module);
  }
}
