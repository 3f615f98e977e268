/*
 * Performs the post-construction step for GoodsDetailPresenter: it sets no fields and calls
 * attachView instead. Every presenter built by the factory is therefore attached right after
 * construction, and a null instance throws.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1;

import dagger.MembersInjector;

public final class GoodsDetailPresenterMembersInjector implements MembersInjector<GoodsDetailPresenter> {
  @Override
  public void injectMembers(GoodsDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<GoodsDetailPresenter> create() {
    return new GoodsDetailPresenterMembersInjector();
  }
}
