/*
 * Assigns a presenter from the supplied provider to the activity's presenter field, and rejects a
 * null activity with a NullPointerException.
 */
package com.norrilor.ccb.ui.personal.shop.panomara;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PanomaraActivity_MembersInjector implements MembersInjector<PanomaraActivity> {
  private final Provider<PanomaraPresenterImpl> presenterProvider;

  public PanomaraActivity_MembersInjector(Provider<PanomaraPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PanomaraActivity> create(
      Provider<PanomaraPresenterImpl> presenterProvider) {
    return new PanomaraActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PanomaraActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, and with the unscoped presenter factory that constructs a
    // fresh presenter bound to the view.
    instance.presenter = presenterProvider.get();
  }
}
