/*
 * Builds a HelpDonationPresenter each time get is called, from the current view and
 * ContributionRecordService providers, and then runs the members injector on it.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.help_donation;

import com.norrilor.ccb.http.ccb.ContributionRecordService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<HelpDonationPresenter> {
  private final MembersInjector<HelpDonationPresenter> presenterMembersInjector;

  private final Provider<HelpDonationContract.HelpDonationView> viewProvider;

  private final Provider<ContributionRecordService> contributionRecordServiceProvider;

  public PresenterFactory(
      MembersInjector<HelpDonationPresenter> presenterMembersInjector,
      Provider<HelpDonationContract.HelpDonationView> viewProvider,
      Provider<ContributionRecordService> contributionRecordServiceProvider) {
    // These checks run only when assertions are enabled.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert contributionRecordServiceProvider != null;
    this.contributionRecordServiceProvider = contributionRecordServiceProvider;
  }

  @Override
  public HelpDonationPresenter get() {
    return MembersInjectors.injectMembers(
        presenterMembersInjector,
        new HelpDonationPresenter(viewProvider.get(), contributionRecordServiceProvider.get()));
  }

  public static Factory<HelpDonationPresenter> create(
      MembersInjector<HelpDonationPresenter> presenterMembersInjector,
      Provider<HelpDonationContract.HelpDonationView> viewProvider,
      Provider<ContributionRecordService> contributionRecordServiceProvider) {
    return new PresenterFactory(
        presenterMembersInjector, viewProvider, contributionRecordServiceProvider);
  }
}
