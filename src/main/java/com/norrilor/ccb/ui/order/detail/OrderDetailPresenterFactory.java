/*
 * Builds an OrderDetailPresenter for Dagger. Each get reads the order id, the view and the four
 * services from their providers, constructs the presenter, then runs the members injector on it
 * before returning it. With OrderDetailPresenterMembersInjector, that last step calls attachView,
 * so the presenter is registered with its view as part of creation.
 */
package com.norrilor.ccb.ui.order.detail;

import com.norrilor.ccb.http.ccb.AfterSalesService;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class OrderDetailPresenterFactory implements Factory<OrderDetailPresenter> {
  /**
   * Runs after construction; for this presenter it is the step that calls attachView.
   */
  private final MembersInjector<OrderDetailPresenter> membersInjector;

  private final Provider<String> orderIdProvider;

  private final Provider<OrderDetailContract.View> viewProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<PayService> payServiceProvider;

  private final Provider<MemberService> memberServiceProvider;

  private final Provider<AfterSalesService> afterSalesServiceProvider;

  public OrderDetailPresenterFactory(
      MembersInjector<OrderDetailPresenter> membersInjector,
      Provider<String> orderIdProvider,
      Provider<OrderDetailContract.View> viewProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<PayService> payServiceProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<AfterSalesService> afterSalesServiceProvider) {  
    // These asserts run only when the JVM enables assertions; otherwise a null provider is stored
    // and throws a NullPointerException once get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert orderIdProvider != null;
    this.orderIdProvider = orderIdProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert payServiceProvider != null;
    this.payServiceProvider = payServiceProvider;
    assert memberServiceProvider != null;
    this.memberServiceProvider = memberServiceProvider;
    assert afterSalesServiceProvider != null;
    this.afterSalesServiceProvider = afterSalesServiceProvider;
  }

  @Override
  public OrderDetailPresenter get() {  
    // The order matters: the constructor must finish before injection so attachView finds the view
    // field already set. MembersInjectors.injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(
        membersInjector,
        new OrderDetailPresenter(
            orderIdProvider.get(),
            viewProvider.get(),
            orderServiceProvider.get(),
            payServiceProvider.get(),
            memberServiceProvider.get(),
            afterSalesServiceProvider.get()));
  }

  /**
   * Takes the same providers in the same order as the constructor. get builds a new presenter on
   * each call, and nothing in this factory caches one.
   */
  public static Factory<OrderDetailPresenter> create(
      MembersInjector<OrderDetailPresenter> membersInjector,
      Provider<String> orderIdProvider,
      Provider<OrderDetailContract.View> viewProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<PayService> payServiceProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<AfterSalesService> afterSalesServiceProvider) {  
    return new OrderDetailPresenterFactory(
        membersInjector,
        orderIdProvider,
        viewProvider,
        orderServiceProvider,
        payServiceProvider,
        memberServiceProvider,
        afterSalesServiceProvider);
  }
}
