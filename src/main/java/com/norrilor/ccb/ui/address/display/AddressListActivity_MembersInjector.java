/*
 * Fills the activity's presenter field from a provider. DaggerAddressListComponent creates this
 * injector with the presenter factory and calls it from inject.
 */
package com.norrilor.ccb.ui.address.display;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressListActivity_MembersInjector
    implements MembersInjector<AddressListActivity> {
  private final Provider<AddressListPresenter> presenterProvider;

  public AddressListActivity_MembersInjector(Provider<AddressListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddressListActivity> create(
      Provider<AddressListPresenter> presenterProvider) {
    return new AddressListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddressListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The factory behind this provider builds a new presenter on every get, so each inject call
    // yields a fresh presenter that has already attached itself to the fragment.
    instance.presenter = presenterProvider.get();
  }

}
