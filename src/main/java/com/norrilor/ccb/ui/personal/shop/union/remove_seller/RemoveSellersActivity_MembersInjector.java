package com.norrilor.ccb.ui.personal.shop.union.remove_seller;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RemoveSellersActivity_MembersInjector implements MembersInjector<RemoveSellersActivity> {
  private final Provider<RemoveSellerPresenter> presenterProvider;

  public RemoveSellersActivity_MembersInjector(Provider<RemoveSellerPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RemoveSellersActivity> create(
      Provider<RemoveSellerPresenter> presenterProvider) {
    return new RemoveSellersActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RemoveSellersActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
