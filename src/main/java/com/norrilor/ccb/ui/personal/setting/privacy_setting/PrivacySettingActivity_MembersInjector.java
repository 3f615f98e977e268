/*
 * Fills the activity's presenter field from a provider, so each injection pulls a freshly built
 * presenter from the provider chain.
 */
package com.norrilor.ccb.ui.personal.setting.privacy_setting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacySettingActivity_MembersInjector
    implements MembersInjector<PrivacySettingActivity> {
  private final Provider<PrivacySettingPresenter> presenterProvider;

  public PrivacySettingActivity_MembersInjector(
      Provider<PrivacySettingPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PrivacySettingActivity> create(
      Provider<PrivacySettingPresenter> presenterProvider) {
    return new PrivacySettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PrivacySettingActivity instance) {
    // A null activity fails with NullPointerException before the provider is touched, so no
    // presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling get here is what constructs the presenter and, through its attach step, links it to
    // the fragment.
    instance.presenter = presenterProvider.get();
  }
}
