/*
 * Dagger Factory that builds a new AdDetailPresenter on each get. It pulls the view, both services
 * and the ad id from their providers, calls the constructor, then runs the members injector, which
 * makes the presenter attach itself to the view. Nothing is cached, so every get yields a separate
 * presenter.
 */
package com.norrilor.ccb.ui.ad.detail;

import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.OrderService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AdDetailPresenter_Factory implements Factory<AdDetailPresenter> {
  /**
   * Runs after construction; the injector wired in calls attachView.
   */
  private final MembersInjector<AdDetailPresenter> membersInjector;

  private final Provider<AdDetailContract.View> viewProvider;

  private final Provider<AdvertisementService> advertisementServiceProvider;

  private final Provider<OrderService> orderServiceProvider;

  /**
   * A boxed Long provider, unboxed with longValue for the constructor's long parameter.
   */
  private final Provider<Long> adIdProvider;

  public AdDetailPresenter_Factory(
      MembersInjector<AdDetailPresenter> membersInjector,
      Provider<AdDetailContract.View> viewProvider,
      Provider<AdvertisementService> advertisementServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<Long> adIdProvider) {
    // Asserts run only when assertions are enabled; otherwise a null provider fails later, at the
    // first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert advertisementServiceProvider != null;
    this.advertisementServiceProvider = advertisementServiceProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert adIdProvider != null;
    this.adIdProvider = adIdProvider;
  }

  @Override
  public AdDetailPresenter get() {
    // Injection runs only once the object exists, so attachView never sees a half-built presenter.
    return MembersInjectors.injectMembers(
        membersInjector,
        new AdDetailPresenter(
            viewProvider.get(),
            advertisementServiceProvider.get(),
            orderServiceProvider.get(),
            adIdProvider.get().longValue()));
  }

  public static Factory<AdDetailPresenter> create(
      MembersInjector<AdDetailPresenter> membersInjector,
      Provider<AdDetailContract.View> viewProvider,
      Provider<AdvertisementService> advertisementServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<Long> adIdProvider) {
    return new AdDetailPresenter_Factory(
        membersInjector,
        viewProvider,
        advertisementServiceProvider,
        orderServiceProvider,
        adIdProvider);
  }
}
