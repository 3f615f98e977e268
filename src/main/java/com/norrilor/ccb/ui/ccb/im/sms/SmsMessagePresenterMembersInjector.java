/*
 * Performs the presenter's method injection by calling attach, which hands the presenter to its
 * view. A null instance throws NullPointerException instead.
 */
package com.norrilor.ccb.ui.ccb.im.sms;

import dagger.MembersInjector;

public final class SmsMessagePresenterMembersInjector
    implements MembersInjector<SmsMessagePresenter> {
  public SmsMessagePresenterMembersInjector() {}

  @Override
  public void injectMembers(SmsMessagePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attach();
  }

  public static MembersInjector<SmsMessagePresenter> create() {
    return new SmsMessagePresenterMembersInjector();
  }
}
