/*
 * Completes a MyShopPresenter after construction by calling bindView, which passes the presenter
 * to its view. A null instance is rejected with a NullPointerException first.
 */
package com.norrilor.ccb.ui.personal.shop.home;

import dagger.MembersInjector;

public final class MyShopPresenter_MembersInjector implements MembersInjector<MyShopPresenter> {
  @Override
  public void injectMembers(MyShopPresenter instance) {  
    injectPresenter(instance);
  }

  public void injectPresenter(MyShopPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindView();
  }

  public static MembersInjector<MyShopPresenter> create() {  
      return new MyShopPresenter_MembersInjector();
  }
}
