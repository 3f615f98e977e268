/*
 * Builds a new ConfirmSysOrderPresenterImpl on every get. It pulls the view, the order service,
 * the pay service and the order from their providers, and calls the constructor with them. It then
 * runs the members injector on the result, which binds the presenter to the view. No instance is
 * cached, so each caller receives its own presenter.
 */
package com.norrilor.ccb.ui.sys.order.confirm;

import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ConfirmSysOrderPresenterImpl_Factory implements Factory<ConfirmSysOrderPresenterImpl> {
  /**
   * Runs after construction; for this presenter it calls bindView.
   */
  private final MembersInjector<ConfirmSysOrderPresenterImpl> membersInjector;
  private final Provider<ConfirmSysOrderContract.ConfirmSysOrderView> viewProvider;
  private final Provider<OrderService> orderServiceProvider;
  private final Provider<PayService> payServiceProvider;
  private final Provider<ShoppingOrderEntity> orderProvider;

  public ConfirmSysOrderPresenterImpl_Factory(
      MembersInjector<ConfirmSysOrderPresenterImpl> membersInjector,
      Provider<ConfirmSysOrderContract.ConfirmSysOrderView> viewProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<PayService> payServiceProvider,
      Provider<ShoppingOrderEntity> orderProvider) {

    // These asserts act only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert payServiceProvider != null;
    this.payServiceProvider = payServiceProvider;
    assert orderProvider != null;
    this.orderProvider = orderProvider;
  }

  public static Factory<ConfirmSysOrderPresenterImpl> create(
      MembersInjector<ConfirmSysOrderPresenterImpl> membersInjector,
      Provider<ConfirmSysOrderContract.ConfirmSysOrderView> viewProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<PayService> payServiceProvider,
      Provider<ShoppingOrderEntity> orderProvider) {
    return new ConfirmSysOrderPresenterImpl_Factory(
        membersInjector, viewProvider, orderServiceProvider, payServiceProvider, orderProvider);
  }

  @Override
  public ConfirmSysOrderPresenterImpl get() {
    // The injector runs on the fully built presenter, so bindView sees the view passed to the
    // constructor, and the presenter is returned only after injection.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ConfirmSysOrderPresenterImpl(
            viewProvider.get(), orderServiceProvider.get(), payServiceProvider.get(), orderProvider.get()));
  }
}
