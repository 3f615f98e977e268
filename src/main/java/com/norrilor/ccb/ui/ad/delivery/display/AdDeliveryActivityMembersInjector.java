/*
 * Fills an AdDeliveryActivity's fragmentClickListener field with a presenter taken from the
 * supplied provider. The component calls injectMembers, which hands off to injectPresenter, so
 * every injection asks the provider once.
 */
package com.norrilor.ccb.ui.ad.delivery.display;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdDeliveryActivityMembersInjector implements MembersInjector<AdDeliveryActivity> {
  private final Provider<AdDeliveryPresenter> provider;

  public AdDeliveryActivityMembersInjector(Provider<AdDeliveryPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<AdDeliveryActivity> create(Provider<AdDeliveryPresenter> provider) {
      return new AdDeliveryActivityMembersInjector(provider);
  }


  public void injectPresenter(AdDeliveryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; with AdDeliveryPresenter_Factory behind it, each call
    // builds a new presenter.
    instance.fragmentClickListener = provider.get();
  }

  @Override
  public void injectMembers(AdDeliveryActivity instance) {
    injectPresenter(instance);
  }

}
