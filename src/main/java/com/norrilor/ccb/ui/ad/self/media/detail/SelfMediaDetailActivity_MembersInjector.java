/*
 * Fills the presenter field of a SelfMediaDetailActivity from a provider supplied at creation.
 */
package com.norrilor.ccb.ui.ad.self.media.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelfMediaDetailActivity_MembersInjector
    implements MembersInjector<SelfMediaDetailActivity> {
  private final Provider<SelfMediaDetailPresenter> presenterProvider;

  public SelfMediaDetailActivity_MembersInjector(
      Provider<SelfMediaDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelfMediaDetailActivity> create(
      Provider<SelfMediaDetailPresenter> presenterProvider) {
    return new SelfMediaDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SelfMediaDetailActivity instance) {
    // A null activity fails with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on each injection, so the field takes whatever the provider returns at that
    // moment.
    instance.presenter = presenterProvider.get();
  }
}
