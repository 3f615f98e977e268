/*
 * Fills the presenter field of an existing ShoppingDetailActivity from a provider given at
 * construction; create is a static shortcut for the constructor that adds nothing else.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShoppingDetailActivityMembersInjector implements MembersInjector<ShoppingDetailActivity> {
  private final Provider<ShoppingDetailPresenter> presenterProvider;

  public ShoppingDetailActivityMembersInjector(Provider<ShoppingDetailPresenter> presenterProvider) {
    // The assert is checked only when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and fails later in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShoppingDetailActivity> create(
      Provider<ShoppingDetailPresenter> presenterProvider) {
    return new ShoppingDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShoppingDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether two injections share one presenter depends on
    // the provider, not on this class.
    instance.presenter = presenterProvider.get();
  }
}
