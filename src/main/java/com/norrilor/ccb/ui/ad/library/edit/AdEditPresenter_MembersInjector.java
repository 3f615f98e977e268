/*
 * Post-construction step for AdEditPresenter: it rejects a null instance, then calls bindView so
 * the presenter registers itself with its view.
 */
package com.norrilor.ccb.ui.ad.library.edit;

import dagger.MembersInjector;

public final class AdEditPresenter_MembersInjector implements MembersInjector<AdEditPresenter> {
  @Override
  public void injectMembers(AdEditPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }

  public static MembersInjector<AdEditPresenter> create() {
    return new AdEditPresenter_MembersInjector();
  }
}
