/*
 * Builds a new AdDeliveryPresenter on every get from the current view list and advertisement
 * service. It then runs member injection, so attachViews hands the new presenter to each view
 * before it is returned. Because each get gives a fresh instance, every activity injection creates
 * its own presenter and points all views at it.
 */
package com.norrilor.ccb.ui.ad.delivery.display;

import com.norrilor.ccb.http.ccb.AdvertisementService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.List;

import javax.inject.Provider;

public final class AdDeliveryPresenter_Factory implements Factory<AdDeliveryPresenter> {
  private final MembersInjector<AdDeliveryPresenter> membersInjector;
  private final Provider<List<AdDeliveryContract.View>> viewsProvider;
  private final Provider<AdvertisementService> serviceProvider;

  public AdDeliveryPresenter_Factory(MembersInjector<AdDeliveryPresenter> membersInjector,
      Provider<List<AdDeliveryContract.View>> viewsProvider, Provider<AdvertisementService> serviceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewsProvider != null;
    this.viewsProvider = viewsProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AdDeliveryPresenter get() {
    // The injector runs on the new instance, and that same instance is returned.
    return MembersInjectors.injectMembers(
        membersInjector, new AdDeliveryPresenter(viewsProvider.get(), serviceProvider.get()));
  }

  public static Factory<AdDeliveryPresenter> create(MembersInjector<AdDeliveryPresenter> membersInjector,
      Provider<List<AdDeliveryContract.View>> viewsProvider, Provider<AdvertisementService> serviceProvider) {
    return new AdDeliveryPresenter_Factory(membersInjector, viewsProvider, serviceProvider);
  }
}
