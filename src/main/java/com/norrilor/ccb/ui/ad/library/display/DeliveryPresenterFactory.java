/*
 * Builds an AdDeliveryPresenter on demand from providers of the view list and the two services,
 * then runs the members injector on it before returning it. Because of that step, each returned
 * presenter has already been set on every view in its list. Nothing is cached, so each get call
 * makes a new presenter.
 */
package com.norrilor.ccb.ui.ad.library.display;

import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.OrderService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.List;

import javax.inject.Provider;

public final class DeliveryPresenterFactory implements Factory<AdDeliveryPresenter> {
  private final MembersInjector<AdDeliveryPresenter> membersInjector;

  private final Provider<List<AdDeliveryContract.View>> viewsProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<AdvertisementService> advertisementServiceProvider;

  public DeliveryPresenterFactory(
      MembersInjector<AdDeliveryPresenter> membersInjector,
      Provider<List<AdDeliveryContract.View>> viewsProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<AdvertisementService> advertisementServiceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewsProvider != null;
    this.viewsProvider = viewsProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert advertisementServiceProvider != null;
    this.advertisementServiceProvider = advertisementServiceProvider;
  }

  @Override
  public AdDeliveryPresenter get() {  
    // Providers are read in constructor argument order: views, order service, then advertisement
    // service. MembersInjectors.injectMembers returns the same instance once injection is done.
    return MembersInjectors.injectMembers(
        membersInjector,
        new AdDeliveryPresenter(
            viewsProvider.get(), orderServiceProvider.get(), advertisementServiceProvider.get()));
  }

  public static Factory<AdDeliveryPresenter> create(
      MembersInjector<AdDeliveryPresenter> membersInjector,
      Provider<List<AdDeliveryContract.View>> viewsProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<AdvertisementService> advertisementServiceProvider) {  
    return new DeliveryPresenterFactory(
        membersInjector, viewsProvider, orderServiceProvider, advertisementServiceProvider);
  }
}
