/*
 * Fills the activity's presenter field from a presenter provider. Each injectMembers call takes
 * one new instance from that provider, and a null activity is rejected with a
 * NullPointerException.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.ambassador;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoveAmbassadorActivityMembersInjector implements MembersInjector<LoveAmbassadorActivity> {
  private final Provider<LoveAmbassadorPresenterImpl> presenterProvider;

  public LoveAmbassadorActivityMembersInjector(Provider<LoveAmbassadorPresenterImpl> presenterProvider) {  assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoveAmbassadorActivity> create(Provider<LoveAmbassadorPresenterImpl> presenterProvider) {
      return new LoveAmbassadorActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoveAmbassadorActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is a direct field write, so presenter must stay non-private and in this package.
    instance.presenter = presenterProvider.get();
  }
}
