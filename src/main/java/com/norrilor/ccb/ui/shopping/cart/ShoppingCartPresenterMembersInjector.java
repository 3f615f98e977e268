/*
 * Completes a cart presenter after it is built by calling its attachView(), and rejects a null
 * instance with NullPointerException; create() returns a new injector each time.
 */
package com.norrilor.ccb.ui.shopping.cart;

import dagger.MembersInjector;

/**
 * 购物车
 */
public final class ShoppingCartPresenterMembersInjector implements MembersInjector<ShoppingCartPresenterImpl> {

  @Override
  public void injectMembers(ShoppingCartPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<ShoppingCartPresenterImpl> create() {
    return new ShoppingCartPresenterMembersInjector();
  }
}
