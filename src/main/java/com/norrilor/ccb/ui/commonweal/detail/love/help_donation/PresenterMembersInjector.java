/*
 * Its only injection step tells a new presenter to attach itself to its view; a null presenter
 * raises a NullPointerException.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.help_donation;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<HelpDonationPresenter> {
  @Override
  public void injectMembers(HelpDonationPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachToView();
  }

  public static MembersInjector<HelpDonationPresenter> create() {
    return new PresenterMembersInjector();
  }
}
