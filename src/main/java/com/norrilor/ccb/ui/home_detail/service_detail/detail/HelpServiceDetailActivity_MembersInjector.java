/*
 * Sets HelpServiceDetailActivity's presenter field from the provider passed to create.
 * injectMembers rejects a null activity with NullPointerException before it asks the provider.
 */
package com.norrilor.ccb.ui.home_detail.service_detail.detail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HelpServiceDetailActivity_MembersInjector implements MembersInjector<HelpServiceDetailActivity> {
  private final Provider<ServiceDetailPresenter> presenterProvider;

  public HelpServiceDetailActivity_MembersInjector(Provider<ServiceDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HelpServiceDetailActivity> create(Provider<ServiceDetailPresenter> presenterProvider) {
    return new HelpServiceDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HelpServiceDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on each injection, so the activity receives whatever the provider yields at that
    // moment.
    instance.presenter = presenterProvider.get();
  }
}
