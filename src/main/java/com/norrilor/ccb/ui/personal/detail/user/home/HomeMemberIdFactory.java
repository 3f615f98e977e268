/*
 * Supplies the member id from HomeModule as a boxed Long, running it through the non-null check
 * that non-Nullable provider methods get.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeMemberIdFactory implements Factory<Long> {
  private final HomeModule module;

  public HomeMemberIdFactory(HomeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Long get() {
    return provideMemberId();
  }

  public Long provideMemberId() {
    // An absent id comes through as 0, not null, since the module returns a primitive long.
    return Preconditions.checkNotNull(Long.valueOf(module.provideMemberId()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(HomeModule module) {
    return new HomeMemberIdFactory(module);
  }
}
