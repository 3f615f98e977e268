/*
 * Finishes building an OrderDetailPresenter by calling its package-private attachView, which hands
 * the presenter to its view. A null instance throws a NullPointerException instead.
 */
package com.norrilor.ccb.ui.order.detail;

import dagger.MembersInjector;

public final class OrderDetailPresenterMembersInjector implements MembersInjector<OrderDetailPresenter> {
  public OrderDetailPresenterMembersInjector() {  }

  public static MembersInjector<OrderDetailPresenter> create() {  
    return new OrderDetailPresenterMembersInjector();
  }

  @Override
  public void injectMembers(OrderDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }
}
