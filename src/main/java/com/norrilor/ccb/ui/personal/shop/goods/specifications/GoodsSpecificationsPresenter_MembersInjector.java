/*
 * Runs the presenter's @Inject method attachView on an instance, and rejects null with a
 * NullPointerException.
 */
package com.norrilor.ccb.ui.personal.shop.goods.specifications;

import dagger.MembersInjector;

public final class GoodsSpecificationsPresenter_MembersInjector implements MembersInjector<GoodsSpecificationsPresenter> {
  public GoodsSpecificationsPresenter_MembersInjector() {}

  @Override
  public void injectMembers(GoodsSpecificationsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // attachView is the only member step, so injection here just registers the presenter with its
    // view.
    instance.attachView();
  }

  public static MembersInjector<GoodsSpecificationsPresenter> create() {
    return new GoodsSpecificationsPresenter_MembersInjector();
  }
}
