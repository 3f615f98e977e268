/*
 * Supplies the module's project id as a boxed Long for the presenter factory; the module returns a
 * primitive long, so the null check can never fail here.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProjectIdFactory implements Factory<Long> {
  private final LoveRankingModule module;

  public ProjectIdFactory(LoveRankingModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Long> create(LoveRankingModule module) {
    return new ProjectIdFactory(module);
  }

  @Override
  public Long get() {
    return Preconditions.checkNotNull(
        module.provideProjectId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
