package com.norrilor.ccb.ui.personal.shop.goods.category;

import dagger.MembersInjector;

/**
 * Its only member step is attachView, which hands the new presenter to its view.
 */
public final class CategoryPresenter_MembersInjector implements MembersInjector<GoodsCategoryPresenter> {

  public static MembersInjector<GoodsCategoryPresenter> create() {
    return new CategoryPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(GoodsCategoryPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
