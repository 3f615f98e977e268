/*
 * Injects ShopCategoryActivity by setting its presenter field from the presenter provider,
 * throwing NullPointerException for a null activity.
 */
package com.norrilor.ccb.ui.personal.shop.category;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopCategoryActivity_MembersInjector implements MembersInjector<ShopCategoryActivity> {
  private final Provider<CategoryListPresenter> presenterProvider;

  public ShopCategoryActivity_MembersInjector(
      Provider<CategoryListPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShopCategoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must stay non-private and in this package.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ShopCategoryActivity> create(
      Provider<CategoryListPresenter> presenterProvider) {
    return new ShopCategoryActivity_MembersInjector(presenterProvider);
  }
}
