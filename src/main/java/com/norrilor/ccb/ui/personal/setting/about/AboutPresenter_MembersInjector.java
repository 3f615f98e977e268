/*
 * Member injection for AboutPresenter: after rejecting a null instance it calls bindView, which
 * passes the presenter to its view.
 */
package com.norrilor.ccb.ui.personal.setting.about;

import dagger.MembersInjector;

public final class AboutPresenter_MembersInjector implements MembersInjector<AboutPresenter> {

  public AboutPresenter_MembersInjector() {}

  @Override
  public void injectMembers(AboutPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }

  public static MembersInjector<AboutPresenter> create() {
    return new AboutPresenter_MembersInjector();
  }
}
