/*
 * Fills ShopEvaluateActivity's presenter field from the provider, which works because the field
 * has package access and this class is in the same package. Each injectMembers call takes a fresh
 * get() from the provider.
 */
package com.norrilor.ccb.ui.order.shop.evaluate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopEvaluateActivity_MembersInjector implements MembersInjector<ShopEvaluateActivity> {
  private final Provider<ShopEvaluatePresenter> presenterProvider;

  public ShopEvaluateActivity_MembersInjector(Provider<ShopEvaluatePresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopEvaluateActivity> create(Provider<ShopEvaluatePresenter> presenterProvider) {  
      return new ShopEvaluateActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopEvaluateActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly with no setter, so anything the activity does with presenter
    // has to wait until this has run.
    instance.presenter = presenterProvider.get();
  }
}
