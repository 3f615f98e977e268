package com.norrilor.ccb.ui.ad.self.media.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Long returned by the module's provideSelfMediaId. A null result fails here with
 * NullPointerException and is never injected.
 */
public final class MediaIdFactory implements Factory<Long> {
  private final SelfMediaDetailModule module;

  public MediaIdFactory(SelfMediaDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Long get() {
    return provideId();
  }

  public static Factory<Long> create(SelfMediaDetailModule module) {
    return new MediaIdFactory(module);
  }

  public Long provideId() {
    return Preconditions.checkNotNull(module.provideSelfMediaId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
