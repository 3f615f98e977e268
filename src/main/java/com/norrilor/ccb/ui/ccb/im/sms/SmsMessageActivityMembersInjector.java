/*
 * Sets the activity's presenter field from the given provider each time injectMembers runs. With
 * the component's provider, that means a newly built and attached presenter per injection. A null
 * activity throws NullPointerException.
 */
package com.norrilor.ccb.ui.ccb.im.sms;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SmsMessageActivityMembersInjector
    implements MembersInjector<SmsMessageActivity> {
  private final Provider<SmsMessagePresenter> presenterProvider;

  public SmsMessageActivityMembersInjector(Provider<SmsMessagePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmsMessageActivity> create(
      Provider<SmsMessagePresenter> presenterProvider) {
    return new SmsMessageActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SmsMessageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
