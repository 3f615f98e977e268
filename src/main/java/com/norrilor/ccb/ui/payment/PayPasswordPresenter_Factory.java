/*
 * Builds a PaymentPresenter on request from six stored pieces: a members injector and five
 * providers for the view, the member, pay and order services, and a shopping order. The
 * constructor, or the static create that forwards to it, keeps them for the factory's lifetime.
 * Each get pulls one value from every provider, passes them to the PaymentPresenter constructor in
 * that order, and runs the members injector on the new object before returning it.
 */
package com.norrilor.ccb.ui.payment;

import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PayPasswordPresenter_Factory implements Factory<PaymentPresenter> {
  private final MembersInjector<PaymentPresenter> injector;

  private final Provider<PaymentContract.View> viewProvider;

  private final Provider<MemberService> memberServiceProvider;

  private final Provider<PayService> payServiceProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<ShoppingOrderEntity> shoppingOrderProvider;

  public PayPasswordPresenter_Factory(
      MembersInjector<PaymentPresenter> injector,
      Provider<PaymentContract.View> viewProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<PayService> payServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<ShoppingOrderEntity> shoppingOrderProvider) {
    // The asserts check for null only when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and fails later inside get.
    assert injector != null;
    this.injector = injector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert memberServiceProvider != null;
    this.memberServiceProvider = memberServiceProvider;
    assert payServiceProvider != null;
    this.payServiceProvider = payServiceProvider;
    assert orderServiceProvider != null;
    this.orderServiceProvider = orderServiceProvider;
    assert shoppingOrderProvider != null;
    this.shoppingOrderProvider = shoppingOrderProvider;
  }

  @Override
  public PaymentPresenter get() {
    // MembersInjectors.injectMembers runs the injector on the fresh presenter and returns that
    // same instance, so member injection is done before any caller receives it.
    return MembersInjectors.injectMembers(
        injector,
        new PaymentPresenter(
            viewProvider.get(),
            memberServiceProvider.get(),
            payServiceProvider.get(),
            orderServiceProvider.get(),
            shoppingOrderProvider.get()));
  }

  public static Factory<PaymentPresenter> create(
      MembersInjector<PaymentPresenter> injector,
      Provider<PaymentContract.View> viewProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<PayService> payServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<ShoppingOrderEntity> shoppingOrderProvider) {
    return new PayPasswordPresenter_Factory(
        injector, viewProvider, memberServiceProvider, payServiceProvider, orderServiceProvider, shoppingOrderProvider);
  }
}
