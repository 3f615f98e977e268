/*
 * Dagger factory that asks the module for its view on each get(). It throws NullPointerException
 * with the given message if the module was built with a null view.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PublishModuleViewFactory implements Factory<PublishContract.View> {
  private final PublishModule module;

  public PublishModuleViewFactory(PublishModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PublishContract.View get() {  
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublishContract.View> create(PublishModule module) {  
    return new PublishModuleViewFactory(module);
  }
}
