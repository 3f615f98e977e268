/*
 * Registers an already built presenter with its view by calling attachView. It keeps no state, and
 * a null presenter throws NullPointerException.
 */
package com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec;

import dagger.MembersInjector;

public final class PresenterMembersInjector
    implements MembersInjector<EditGoodsSpecPresenter> {
  public PresenterMembersInjector() {}

  public static MembersInjector<EditGoodsSpecPresenter> create() {
    return new PresenterMembersInjector();
  }

  @Override
  public void injectMembers(EditGoodsSpecPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
