/*
 * Completes a GoodsDetailPresenter after construction by calling its attachView() method;
 * injectMembers() hands off to injectPresenter(), which rejects a null instance with a
 * NullPointerException before making that call.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import dagger.MembersInjector;

/**
 * Dagger members injector for {@link GoodsDetailPresenter}.
 */
public final class GoodsDetailPresenterMembersInjector
    implements MembersInjector<GoodsDetailPresenter> {
  @Override
  public void injectMembers(GoodsDetailPresenter instance) {
    injectPresenter(instance);
  }

  public static MembersInjector<GoodsDetailPresenter> create() {
    return new GoodsDetailPresenterMembersInjector();
  }

  public void injectPresenter(GoodsDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
