/*
 * Dagger members injector for DiscountSettingsActivity: it sets the activity's presenter field
 * from the presenter provider, calling get once per injection.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.discount;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscountSettingsActivityMembersInjector implements MembersInjector<DiscountSettingsActivity> {
  private final Provider<DiscountSettingsPresenterImpl> presenterProvider;

  public DiscountSettingsActivityMembersInjector(Provider<DiscountSettingsPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DiscountSettingsActivity> create(Provider<DiscountSettingsPresenterImpl> presenterProvider) {
    return new DiscountSettingsActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DiscountSettingsActivity instance) {
    if (instance == null) {
      // Injecting into a null activity fails fast with NullPointerException.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
