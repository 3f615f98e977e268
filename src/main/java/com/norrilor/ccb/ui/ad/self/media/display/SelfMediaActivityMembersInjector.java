/*
 * Fills in SelfMediaActivity's presenter field. Each injectMembers call rejects a null activity,
 * then asks the stored provider for a presenter and assigns it.
 */
package com.norrilor.ccb.ui.ad.self.media.display;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelfMediaActivityMembersInjector implements MembersInjector<SelfMediaActivity> {
  private final Provider<SelfMediaDisplayPresenter> presenterProvider;

  public SelfMediaActivityMembersInjector(Provider<SelfMediaDisplayPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SelfMediaActivity instance) {
    injectActivity(instance);
  }

  public static MembersInjector<SelfMediaActivity> create(Provider<SelfMediaDisplayPresenter> presenterProvider) {
    return new SelfMediaActivityMembersInjector(presenterProvider);
  }

  public void injectActivity(SelfMediaActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection. Injecting the same activity twice replaces
    // the field with whatever the provider returns at that time.
    instance.presenter = presenterProvider.get();
  }
}
