/*
 * Finishes a new presenter by calling its bindView, which hands it to the view; a null presenter
 * is refused with a NullPointerException.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ranking;

import dagger.MembersInjector;

public final class PresenterMembersInjector
    implements MembersInjector<LoveRankingPresenter> {
  public PresenterMembersInjector() {}

  public static MembersInjector<LoveRankingPresenter> create() {
    return new PresenterMembersInjector();
  }

  @Override
  public void injectMembers(LoveRankingPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.bindView();
    }
  }
}
