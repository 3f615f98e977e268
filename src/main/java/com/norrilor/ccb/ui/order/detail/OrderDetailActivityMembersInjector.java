/*
 * Sets the presenter field of an OrderDetailActivity by taking an OrderDetailPresenter from the
 * stored Provider each time injectMembers runs; create is a static shortcut to the constructor.
 */
package com.norrilor.ccb.ui.order.detail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OrderDetailActivityMembersInjector implements MembersInjector<OrderDetailActivity> {
  private final Provider<OrderDetailPresenter> presenterProvider;

  public OrderDetailActivityMembersInjector(Provider<OrderDetailPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderDetailActivity> create(Provider<OrderDetailPresenter> presenterProvider) {  
    return new OrderDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrderDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so presenter must stay non-private and visible within this
    // package.
    instance.presenter = presenterProvider.get();
  }
}
