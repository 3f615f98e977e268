/*
 * Completes presenter setup by calling attachView, which hands the presenter to its view.
 */
package com.norrilor.ccb.ui.personal.shop.union.add_seller;

import dagger.MembersInjector;

public final class AddSellerPresenter_MembersInjector
    implements MembersInjector<AddSellerPresenter> {
  public AddSellerPresenter_MembersInjector() {}

  public static MembersInjector<AddSellerPresenter> create() {
    return new AddSellerPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(AddSellerPresenter instance) {
    // A null presenter throws NullPointerException before attachView is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
