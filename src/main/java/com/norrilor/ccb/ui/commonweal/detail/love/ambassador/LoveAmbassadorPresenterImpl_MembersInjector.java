/*
 * Finishes a new presenter by calling its bindView, so the view receives it through setPresenter;
 * a null presenter is rejected with a NullPointerException.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ambassador;

import dagger.MembersInjector;

public final class LoveAmbassadorPresenterImpl_MembersInjector implements MembersInjector<LoveAmbassadorPresenterImpl> {
  public static MembersInjector<LoveAmbassadorPresenterImpl> create() {
      return new LoveAmbassadorPresenterImpl_MembersInjector();
  }

  @Override
  public void injectMembers(LoveAmbassadorPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }
}
