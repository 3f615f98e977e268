/*
 * Does post-construction injection for ShopEvaluatePresenter. A null instance is rejected with a
 * NullPointerException; any other instance gets attachView() called on it.
 */
package com.norrilor.ccb.ui.order.shop.evaluate;

import dagger.MembersInjector;

public final class EvaluateMembersInjector implements MembersInjector<ShopEvaluatePresenter> {
  public EvaluateMembersInjector() {
  }

  @Override
  public void injectMembers(ShopEvaluatePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<ShopEvaluatePresenter> create() {
    return new EvaluateMembersInjector();
  }
}
