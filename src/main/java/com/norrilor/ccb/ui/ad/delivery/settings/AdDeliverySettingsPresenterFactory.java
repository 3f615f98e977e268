/*
 * Builds an AdDeliverySettingsPresenterImpl whenever get is called. It takes one value from each
 * of four providers, passes them to the presenter's constructor, then runs the members injector on
 * the new object and returns it. Because get always uses new, every call yields a distinct
 * presenter. The component supplies its own providers through create.
 */
package com.norrilor.ccb.ui.ad.delivery.settings;

import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.OrderService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AdDeliverySettingsPresenterFactory
    implements Factory<AdDeliverySettingsPresenterImpl> {
  private final MembersInjector<AdDeliverySettingsPresenterImpl> membersInjector;

  private final Provider<AdDeliverySettingsContract.AdDeliverySettingsView> viewProvider;

  private final Provider<AdvertisementService> advertisementServiceProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<AdvertisementBean> advertisementBeanProvider;

  public AdDeliverySettingsPresenterFactory(
      MembersInjector<AdDeliverySettingsPresenterImpl> membersInjector,
      Provider<AdDeliverySettingsContract.AdDeliverySettingsView> viewProvider,
      Provider<AdvertisementService> advertisementServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<AdvertisementBean> advertisementBeanProvider) {
    // These asserts fire only when the JVM runs with assertions enabled; otherwise each field is
    // stored exactly as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert advertisementServiceProvider != null;
    this.advertisementServiceProvider = advertisementServiceProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert advertisementBeanProvider != null;
    this.advertisementBeanProvider = advertisementBeanProvider;
  }

  @Override
  public AdDeliverySettingsPresenterImpl get() {
    // Providers are read in constructor order, view first and advertisement bean last.
    // MembersInjectors.injectMembers runs the injector on the new instance and returns that same
    // instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new AdDeliverySettingsPresenterImpl(
            viewProvider.get(),
            advertisementServiceProvider.get(),
            orderServiceProvider.get(),
            advertisementBeanProvider.get()));
  }

  /**
   * Static entry point used by the component; it forwards straight to the constructor and caches
   * nothing.
   */
  public static Factory<AdDeliverySettingsPresenterImpl> create(
      MembersInjector<AdDeliverySettingsPresenterImpl> membersInjector,
      Provider<AdDeliverySettingsContract.AdDeliverySettingsView> viewProvider,
      Provider<AdvertisementService> advertisementServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<AdvertisementBean> advertisementBeanProvider) {
    return new AdDeliverySettingsPresenterFactory(
        membersInjector,
        viewProvider,
        advertisementServiceProvider,
        orderServiceProvider,
        advertisementBeanProvider);
  }
}
