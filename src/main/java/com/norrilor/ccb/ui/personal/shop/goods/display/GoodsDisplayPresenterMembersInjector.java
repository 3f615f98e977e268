/*
 * Completes a newly constructed GoodsDisplayPresenter by calling attachView, which registers the
 * presenter with its view; a null instance throws NullPointerException.
 */
package com.norrilor.ccb.ui.personal.shop.goods.display;

import dagger.MembersInjector;

public final class GoodsDisplayPresenterMembersInjector implements MembersInjector<GoodsDisplayPresenter> {
  @Override
  public void injectMembers(GoodsDisplayPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<GoodsDisplayPresenter> create() {
    return new GoodsDisplayPresenterMembersInjector();
  }
}
