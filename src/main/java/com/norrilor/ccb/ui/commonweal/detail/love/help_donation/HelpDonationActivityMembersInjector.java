/*
 * Fills HelpDonationActivity's presenter field from a provider, so the activity receives a new
 * presenter, already attached to its view, each time the component injects it.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.help_donation;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HelpDonationActivityMembersInjector implements MembersInjector<HelpDonationActivity> {
  private final Provider<HelpDonationPresenter> presenterProvider;

  public HelpDonationActivityMembersInjector(Provider<HelpDonationPresenter> presenterProvider) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null provider fails at
    // the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HelpDonationActivity> create(
      Provider<HelpDonationPresenter> presenterProvider) {
    return new HelpDonationActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HelpDonationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
