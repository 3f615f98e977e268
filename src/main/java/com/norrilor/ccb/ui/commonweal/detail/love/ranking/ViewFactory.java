/*
 * Supplies the module's view on every get and throws a NullPointerException if the module was
 * built with a null view, so a presenter built from this factory never gets a null view.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewFactory implements Factory<LoveRankingContract.View> {
  private final LoveRankingModule module;

  public ViewFactory(LoveRankingModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<LoveRankingContract.View> create(LoveRankingModule module) {
    return new ViewFactory(module);
  }

  @Override
  public LoveRankingContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
