/*
 * Dagger factory that asks the module for its service type on each get(). The int is boxed to
 * Integer, so the not-null check there can never fail.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PublishModuleServiceTypeFactory
    implements Factory<Integer> {
  private final PublishModule module;

  public PublishModuleServiceTypeFactory(PublishModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {  
    return Preconditions.checkNotNull(
        module.provideServiceType(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(PublishModule module) {  
    return new PublishModuleServiceTypeFactory(module);
  }
}
