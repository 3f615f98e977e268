/*
 * Performs the presenter's post-construction step by calling its attach method, which registers
 * the presenter with its view.
 */
package com.norrilor.ccb.ui.personal.setting.privacy_setting;

import dagger.MembersInjector;

public final class PrivacySettingPresenter_MembersInjector
    implements MembersInjector<PrivacySettingPresenter> {
  public PrivacySettingPresenter_MembersInjector() {}

  public static MembersInjector<PrivacySettingPresenter> create() {
    return new PrivacySettingPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(PrivacySettingPresenter instance) {
    // A null presenter is rejected with NullPointerException before attach is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attach();
  }
}
