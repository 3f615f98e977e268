/*
 * Builds a new presenter on every get call. It pulls the view and the service from their
 * providers, constructs the presenter, then runs the members injector on it, which is where attach
 * is called.
 */
package com.norrilor.ccb.ui.personal.setting.privacy_setting;

import com.norrilor.ccb.http.ccb.ChatOptionsService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PrivacySettingPresenter_Factory implements Factory<PrivacySettingPresenter> {
  private final MembersInjector<PrivacySettingPresenter> membersInjector;

  private final Provider<PrivacySettingContract.View> viewProvider;

  private final Provider<ChatOptionsService> chatOptionsServiceProvider;

  public PrivacySettingPresenter_Factory(
      MembersInjector<PrivacySettingPresenter> membersInjector,
      Provider<PrivacySettingContract.View> viewProvider,
      Provider<ChatOptionsService> chatOptionsServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert chatOptionsServiceProvider != null;
    this.chatOptionsServiceProvider = chatOptionsServiceProvider;
  }

  @Override
  public PrivacySettingPresenter get() {
    // The constructor must finish first because attach reads the view field that the constructor
    // sets.
    return MembersInjectors.injectMembers(
        membersInjector,
        new PrivacySettingPresenter(viewProvider.get(), chatOptionsServiceProvider.get()));
  }

  public static Factory<PrivacySettingPresenter> create(
      MembersInjector<PrivacySettingPresenter> membersInjector,
      Provider<PrivacySettingContract.View> viewProvider,
      Provider<ChatOptionsService> chatOptionsServiceProvider) {
    return new PrivacySettingPresenter_Factory(membersInjector, viewProvider, chatOptionsServiceProvider);
  }
}
