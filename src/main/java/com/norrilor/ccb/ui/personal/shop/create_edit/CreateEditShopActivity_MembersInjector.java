package com.norrilor.ccb.ui.personal.shop.create_edit;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreateEditShopActivity_MembersInjector implements MembersInjector<CreateEditShopActivity> {
  private final Provider<ShopEditPresenter> presenterProvider;

  public CreateEditShopActivity_MembersInjector(Provider<ShopEditPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateEditShopActivity> create(Provider<ShopEditPresenter> presenterProvider) {
    return new CreateEditShopActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateEditShopActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
