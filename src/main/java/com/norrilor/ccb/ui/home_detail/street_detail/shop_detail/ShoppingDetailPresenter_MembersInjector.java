/*
 * Injects no fields into a ShoppingDetailPresenter; instead it rejects a null instance with a
 * NullPointerException and otherwise calls attachPresenter on it.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail;

import dagger.MembersInjector;

public final class ShoppingDetailPresenter_MembersInjector implements MembersInjector<ShoppingDetailPresenter> {

  public ShoppingDetailPresenter_MembersInjector() {
  }

  @Override
  public void injectMembers(ShoppingDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // When passed to ShoppingDetailPresenter_Factory, this call runs right after the presenter's
    // constructor, on every instance the factory builds.
    instance.attachPresenter();
  }

  public static MembersInjector<ShoppingDetailPresenter> create() {
    return new ShoppingDetailPresenter_MembersInjector();
  }

}
