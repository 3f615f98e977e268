/*
 * Sets the presenter field of HelpServicePublishActivity from a presenter provider.
 * DaggerHelpServiceComponent builds one of these from its presenter provider, and its inject()
 * calls injectMembers.
 */
package com.norrilor.ccb.ui.publish.publish_help_service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpServicePublishActivityMembersInjector
    implements MembersInjector<HelpServicePublishActivity> {
  private final Provider<HelpServicePublishPresenter> presenterProvider;

  public HelpServicePublishActivityMembersInjector(
      Provider<HelpServicePublishPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HelpServicePublishActivity> create(
      Provider<HelpServicePublishPresenter> presenterProvider) {
    return new HelpServicePublishActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HelpServicePublishActivity instance) {
    // A null activity is rejected before the provider is touched. The provider's get() is called
    // once for each injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
