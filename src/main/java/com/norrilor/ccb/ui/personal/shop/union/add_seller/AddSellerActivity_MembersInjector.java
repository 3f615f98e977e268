/*
 * Fills AddSellerActivity's presenter field with presenterProvider.get() on each injectMembers
 * call.
 */
package com.norrilor.ccb.ui.personal.shop.union.add_seller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddSellerActivity_MembersInjector
    implements MembersInjector<AddSellerActivity> {
  private final Provider<AddSellerPresenter> presenterProvider;

  public AddSellerActivity_MembersInjector(Provider<AddSellerPresenter> presenterProvider) {
    // The assert only checks when assertions are enabled; otherwise a null provider fails at
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddSellerActivity> create(
      Provider<AddSellerPresenter> presenterProvider) {
    return new AddSellerActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddSellerActivity instance) {
    // A null activity is rejected with NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
