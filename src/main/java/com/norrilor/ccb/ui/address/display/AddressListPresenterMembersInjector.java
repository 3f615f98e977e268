/*
 * Finishes presenter setup after construction by calling attachView, which hands the presenter to
 * its view; a null instance is rejected with NullPointerException.
 */
package com.norrilor.ccb.ui.address.display;

import dagger.MembersInjector;

public final class AddressListPresenterMembersInjector
    implements MembersInjector<AddressListPresenter> {
  @Override
  public void injectMembers(AddressListPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<AddressListPresenter> create() {
    return new AddressListPresenterMembersInjector();
  }
}
