/*
 * Injects an AboutActivity by setting its presenter field to a value taken from the presenter
 * provider. In DaggerAboutComponent that provider is AboutPresenter_Factory, so each injection
 * assigns a newly built AboutPresenter that has already bound itself to the module's view.
 */
package com.norrilor.ccb.ui.personal.setting.about;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {

  private final Provider<AboutPresenter> presenterProvider;

  public AboutActivity_MembersInjector(Provider<AboutPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigning the field directly requires presenter on AboutActivity to be non-private and
    // reachable from this package.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AboutActivity> create(Provider<AboutPresenter> presenterProvider) {
    return new AboutActivity_MembersInjector(presenterProvider);
  }
}
