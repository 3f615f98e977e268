/*
 * Finishes a new LoveShopPresenter by calling attachView, so the view receives the presenter;
 * there are no fields to fill.
 */
package com.norrilor.ccb.ui.commonweal.shop.home;

import dagger.MembersInjector;

public final class LoveShopPresenter_MembersInjector implements MembersInjector<LoveShopPresenter> {
  public LoveShopPresenter_MembersInjector() {
  }

  @Override
  public void injectMembers(LoveShopPresenter instance) {
    // A null presenter is rejected before attachView is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<LoveShopPresenter> create() {

    return new LoveShopPresenter_MembersInjector();
  }
}
