/*
 * Fills AdLibraryActivity's presenter field from a provider. Each injectMembers call takes a new
 * value from provider.get(), and a null target makes it throw NullPointerException instead.
 */
package com.norrilor.ccb.ui.ad.library.display;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AdLibraryActivity_MembersInjector implements MembersInjector<AdLibraryActivity> {
  private final Provider<AdDeliveryPresenter> presenterProvider;

  public AdLibraryActivity_MembersInjector(Provider<AdDeliveryPresenter> presenterProvider) {
    // This check runs only when JVM assertions are enabled; otherwise a null provider is stored as
    // is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdLibraryActivity> create(Provider<AdDeliveryPresenter> presenterProvider) {
    return new AdLibraryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdLibraryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.presenter = presenterProvider.get();
    }
  }

}
