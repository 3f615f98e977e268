/*
 * Member injection for HelpServicePresenter: it calls the @Inject method bindPresenter, so the
 * presenter registers itself with its view.
 */
package com.norrilor.ccb.ui.personal.service;

import dagger.MembersInjector;

public final class HelpServicePresenter_MembersInjector implements MembersInjector<HelpServicePresenter> {

  public HelpServicePresenter_MembersInjector() {}

  @Override
  public void injectMembers(HelpServicePresenter instance) {
    // A null instance is rejected before bindPresenter can be reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindPresenter();
  }

  public static MembersInjector<HelpServicePresenter> create() {
    return new HelpServicePresenter_MembersInjector();
  }
}
