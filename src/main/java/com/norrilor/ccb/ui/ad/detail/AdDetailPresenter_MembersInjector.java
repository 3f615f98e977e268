/*
 * Dagger MembersInjector for the presenter that fills no fields and only calls attachView, so the
 * view receives the presenter after construction.
 */
package com.norrilor.ccb.ui.ad.detail;

import dagger.MembersInjector;

public final class AdDetailPresenter_MembersInjector
    implements MembersInjector<AdDetailPresenter> {
  public AdDetailPresenter_MembersInjector() {}

  @Override
  public void injectMembers(AdDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<AdDetailPresenter> create() {
    return new AdDetailPresenter_MembersInjector();
  }
}
