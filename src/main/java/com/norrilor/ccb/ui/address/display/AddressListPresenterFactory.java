/*
 * Builds an AddressListPresenter on every get. It takes the view and the service from their
 * providers, calls the constructor, and then runs the members injector on the new instance, which
 * here calls attachView. Each get therefore returns a fresh presenter that has already registered
 * itself with its view. The constructor runs first, so the view field is set before setPresenter
 * is called on it.
 */
package com.norrilor.ccb.ui.address.display;

import com.norrilor.ccb.http.ccb.ReceiptAddressService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddressListPresenterFactory implements Factory<AddressListPresenter> {
  private final MembersInjector<AddressListPresenter> membersInjector;

  private final Provider<AddressListContract.View> viewProvider;

  private final Provider<ReceiptAddressService> serviceProvider;

  public AddressListPresenterFactory(
      MembersInjector<AddressListPresenter> membersInjector,
      Provider<AddressListContract.View> viewProvider,
      Provider<ReceiptAddressService> serviceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AddressListPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new AddressListPresenter(viewProvider.get(), serviceProvider.get()));
  }

  public static Factory<AddressListPresenter> create(
      MembersInjector<AddressListPresenter> membersInjector,
      Provider<AddressListContract.View> viewProvider,
      Provider<ReceiptAddressService> serviceProvider) {
    return new AddressListPresenterFactory(membersInjector, viewProvider, serviceProvider);
  }
}
