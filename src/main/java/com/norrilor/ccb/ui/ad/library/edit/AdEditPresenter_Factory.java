/*
 * Builds AdEditPresenter instances. get pulls one value from each of the six providers and passes
 * them to the presenter constructor in its parameter order. It then hands the new object to the
 * members injector, which calls bindView so that the view receives its presenter. create is a
 * static shortcut for the constructor.
 */
package com.norrilor.ccb.ui.ad.library.edit;

import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AdEditPresenter_Factory implements Factory<AdEditPresenter> {
  /**
   * Runs after construction; for this presenter it is the step that links the view to the
   * presenter.
   */
  private final MembersInjector<AdEditPresenter> membersInjector;

  private final Provider<AdEditContract.View> viewProvider;

  private final Provider<AdvertisementService> advertisementServiceProvider;

  private final Provider<StreetService> streetServiceProvider;

  private final Provider<UploadService> uploadServiceProvider;

  private final Provider<OrderService> orderServiceProvider;

  /**
   * Supplies the bean that the presenter edits in place.
   */
  private final Provider<AdvertisementBean> advertisementProvider;

  /**
   * The asserts run only when the JVM has assertions enabled; otherwise a null provider is stored
   * and fails later, inside get.
   */
  public AdEditPresenter_Factory(
      MembersInjector<AdEditPresenter> membersInjector,
      Provider<AdEditContract.View> viewProvider,
      Provider<AdvertisementService> advertisementServiceProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<AdvertisementBean> advertisementProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert advertisementServiceProvider != null;
    this.advertisementServiceProvider = advertisementServiceProvider;
    assert streetServiceProvider != null;
    this.streetServiceProvider = streetServiceProvider;
    assert uploadServiceProvider != null;
    this.uploadServiceProvider = uploadServiceProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert advertisementProvider != null;
    this.advertisementProvider = advertisementProvider;
  }

  @Override
  public AdEditPresenter get() {
    // Each call makes a new presenter and queries every provider afresh.
    // MembersInjectors.injectMembers returns the same instance after injecting it.
    return MembersInjectors.injectMembers(
        membersInjector,
        new AdEditPresenter(
            viewProvider.get(),
            advertisementServiceProvider.get(),
            streetServiceProvider.get(),
            uploadServiceProvider.get(),
            orderServiceProvider.get(),
            advertisementProvider.get()));
  }

  public static Factory<AdEditPresenter> create(
      MembersInjector<AdEditPresenter> membersInjector,
      Provider<AdEditContract.View> viewProvider,
      Provider<AdvertisementService> advertisementServiceProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<AdvertisementBean> advertisementProvider) {
    return new AdEditPresenter_Factory(
        membersInjector,
        viewProvider,
        advertisementServiceProvider,
        streetServiceProvider,
        uploadServiceProvider,
        orderServiceProvider,
        advertisementProvider);
  }
}
