/*
 * Injects the activity's cartPresenter field from the supplied provider. Each injectMembers call
 * pulls one presenter, and a null activity is rejected with NullPointerException before the
 * provider is used.
 */
package com.norrilor.ccb.ui.shopping.cart;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingCartActivity_MembersInjector
    implements MembersInjector<ShoppingCartActivity> {
  private final Provider<ShoppingCartPresenterImpl> presenterProvider;

  public ShoppingCartActivity_MembersInjector(
      Provider<ShoppingCartPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShoppingCartActivity> create(
      Provider<ShoppingCartPresenterImpl> presenterProvider) {
    return new ShoppingCartActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShoppingCartActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field assignment means cartPresenter must stay non-private and in this package.
    instance.cartPresenter = presenterProvider.get();
  }
}
