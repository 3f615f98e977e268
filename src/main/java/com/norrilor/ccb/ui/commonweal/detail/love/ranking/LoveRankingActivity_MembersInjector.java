/*
 * Sets the activity's presenter field from the provider it was created with, taking a new value on
 * every injectMembers call and refusing a null activity with a NullPointerException.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoveRankingActivity_MembersInjector
    implements MembersInjector<LoveRankingActivity> {
  private final Provider<LoveRankingPresenter> presenterProvider;

  public LoveRankingActivity_MembersInjector(Provider<LoveRankingPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoveRankingActivity> create(
      Provider<LoveRankingPresenter> presenterProvider) {
    return new LoveRankingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoveRankingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // With the factory the component supplies, each get builds a new presenter, which binds itself
    // to the view.
    instance.presenter = presenterProvider.get();
  }

}
