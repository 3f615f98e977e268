/*
 * Creates a LoveShopPresenter on each get. It pulls the view and both services from their
 * providers and calls the constructor. It then runs the members injector, which attaches the
 * presenter to its view. DaggerLoveShopComponent builds one of these and hands it to the activity
 * members injector.
 */
package com.norrilor.ccb.ui.commonweal.shop.home;

import com.norrilor.ccb.http.ccb.LoveProfitService;
import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoveShopPresenter_Factory implements Factory<LoveShopPresenter> {
  private final MembersInjector<LoveShopPresenter> membersInjector;

  private final Provider<LoveShopContract.View> viewProvider;

  private final Provider<StreetService> streetServiceProvider;

  private final Provider<LoveProfitService> loveProfitServiceProvider;

  public LoveShopPresenter_Factory(
      MembersInjector<LoveShopPresenter> membersInjector,
      Provider<LoveShopContract.View> viewProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<LoveProfitService> loveProfitServiceProvider) {
    // These asserts check only when JVM assertions are enabled; otherwise a null provider surfaces
    // later, in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert streetServiceProvider != null;
    this.streetServiceProvider = streetServiceProvider;
    assert loveProfitServiceProvider != null;
    this.loveProfitServiceProvider = loveProfitServiceProvider;
  }

  @Override
  public LoveShopPresenter get() {
    // injectMembers runs after the constructor and returns the same instance, so the view's
    // setPresenter call sees a presenter with all fields set.
    return MembersInjectors.injectMembers(
        membersInjector,
        new LoveShopPresenter(
            viewProvider.get(), streetServiceProvider.get(), loveProfitServiceProvider.get()));
  }

  public static Factory<LoveShopPresenter> create(
      MembersInjector<LoveShopPresenter> membersInjector,
      Provider<LoveShopContract.View> viewProvider,
      Provider<StreetService> streetServiceProvider,
      Provider<LoveProfitService> loveProfitServiceProvider) {
    return new LoveShopPresenter_Factory(
        membersInjector, viewProvider, streetServiceProvider, loveProfitServiceProvider);
  }
}
