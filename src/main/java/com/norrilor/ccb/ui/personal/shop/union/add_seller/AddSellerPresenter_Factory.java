/*
 * Builds an AddSellerPresenter from the view and StreetService providers and runs the members
 * injector on it before returning, so each presenter it yields has already registered itself with
 * its view through attachView.
 */
package com.norrilor.ccb.ui.personal.shop.union.add_seller;

import com.norrilor.ccb.http.ccb.StreetService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddSellerPresenter_Factory implements Factory<AddSellerPresenter> {
  private final MembersInjector<AddSellerPresenter> membersInjector;
  private final Provider<AddSellerContract.SellerInviteView> viewProvider;
  private final Provider<StreetService> serviceProvider;

  public AddSellerPresenter_Factory(
      MembersInjector<AddSellerPresenter> membersInjector,
      Provider<AddSellerContract.SellerInviteView> viewProvider,
      Provider<StreetService> serviceProvider) {
    // These asserts check only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AddSellerPresenter get() {
    // Each get builds a new presenter; MembersInjectors.injectMembers runs the injector on it and
    // returns that same instance.
    return MembersInjectors.injectMembers(membersInjector, new AddSellerPresenter(viewProvider.get(), serviceProvider.get()));  }

  public static Factory<AddSellerPresenter> create(
      MembersInjector<AddSellerPresenter> membersInjector,
      Provider<AddSellerContract.SellerInviteView> viewProvider,
      Provider<StreetService> serviceProvider) {
    return new AddSellerPresenter_Factory(membersInjector, viewProvider, serviceProvider);
  }
}
