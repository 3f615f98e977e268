/*
 * Finishes setting up an AdInfoPresenter after construction by calling its attachView; it keeps no
 * state and rejects a null presenter with NullPointerException instead of skipping it.
 */
package com.norrilor.ccb.ui.commonweal.ad.info;

import dagger.MembersInjector;

public final class AdInfoPresenter_MembersInjector implements MembersInjector<AdInfoPresenter> {
  public AdInfoPresenter_MembersInjector() {}

  public static MembersInjector<AdInfoPresenter> create() {
    return new AdInfoPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(AdInfoPresenter instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(AdInfoPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
